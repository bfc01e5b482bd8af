/*
 * Passes each animation callback on to an optional wrapped listener, and when the animation ends
 * also settles the target view: its animation is cleared and it is set GONE or VISIBLE according
 * to the flag fixed at construction. Every field is final, so one instance serves one view and one
 * end state.
 */
package app.rate.dialog;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationListenerWrapper implements Animation.AnimationListener {
        public final Animation.AnimationListener wrappedListener; // can be null
        /**
         * true ends with the target view GONE, false with it VISIBLE.
         */
        public final boolean hideAfterEnd;
        public final View targetView;

        public AnimationListenerWrapper(Animation.AnimationListener wrappedListener, boolean hideAfterEnd, View targetView) {
            this.wrappedListener = wrappedListener;
            this.hideAfterEnd = hideAfterEnd;
            this.targetView = targetView;
        }

        @Override
        public void onAnimationEnd(Animation anim) {
            if (wrappedListener != null){
                wrappedListener.onAnimationEnd(anim);
            }
            // Runs after the wrapped listener, if any, so that listener still sees the view's
            // earlier visibility.
            View view = targetView;
            if (hideAfterEnd) {
                // Clearing detaches the animation first, so a fill-after transform no longer holds
                // the view at the animation's last frame once its visibility is set.
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }else{
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation anim) {
            if (wrappedListener != null)
                wrappedListener.onAnimationRepeat(anim);
        }

        @Override
        public void onAnimationStart(Animation anim) {
            if (wrappedListener != null)
                wrappedListener.onAnimationStart(anim);
        }
    }
