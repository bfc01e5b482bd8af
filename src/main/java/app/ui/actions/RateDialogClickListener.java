/*
 * Opens the rating dialog when tapped. It passes the argument state, set to rate, in a Bundle and
 * shows the dialog through the activity's support fragment manager under the tag DialogFragment.
 */
package app.ui.actions;

import android.os.Bundle;
import android.view.View;

import app.rate.dialog.RatingDialogFragment;

import com.app.cube.telegramgold.Activities.MainActivity;

public class RateDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle arguments = new Bundle();
        arguments.putString("state", "rate");

        RatingDialogFragment ratingDialogFragment = new RatingDialogFragment();
        ratingDialogFragment.setArguments(arguments);
        ratingDialogFragment.show(activity.getSupportFragmentManager(), "DialogFragment");
    }
}
