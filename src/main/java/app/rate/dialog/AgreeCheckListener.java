/*
 * Keeps a WelcomeScreen's agree button visible only while a checkbox is checked, driven by the
 * checkbox's change callback.
 */
package app.rate.dialog;

import android.view.View;
import android.widget.CompoundButton;

import com.app.cube.telegramgold.WelcomeScreen;

public class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final WelcomeScreen screen;

    public AgreeCheckListener(WelcomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // GONE rather than INVISIBLE also frees the button's space in the layout.
            screen.agreeButton.setVisibility(View.VISIBLE);
        } else
            screen.agreeButton.setVisibility(View.GONE);

    }
}
