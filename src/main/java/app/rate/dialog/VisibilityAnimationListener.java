package app.rate.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
 * Forwards animation callbacks to delegate when one is set. At the end it runs the delegate first,
 * if any, then clears the target's animation and leaves it gone or visible according to hideOnEnd.
 */
public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final Animation.AnimationListener delegate;
    public final boolean hideOnEnd;
    public final View target;

    public VisibilityAnimationListener(Animation.AnimationListener delegate, boolean hideOnEnd, View target) {
        this.delegate = delegate;
        this.hideOnEnd = hideOnEnd;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.delegate != null) {
            this.delegate.onAnimationEnd(animation);
        }
        if (this.hideOnEnd) {
            // Clearing first drops any fill-after transform, so the target shows in its plain
            // layout.
            this.target.clearAnimation();
            this.target.setVisibility(View.GONE);
        } else {
            this.target.clearAnimation();
            this.target.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (this.delegate != null) {
            this.delegate.onAnimationRepeat(animation);
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this.delegate != null) {
            this.delegate.onAnimationStart(animation);
        }

    }
}
