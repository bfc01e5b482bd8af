/*
 * Relays banner ad events from the Adivery SDK to MainActivity. A load or a show sets
 * activity.bannerEnabled to true, and an error sets it to false. Each of these then calls
 * MainActivity.updateAdVisibility so the view follows the flag.
 */
package app.ui.actions;

import com.adivery.sdk.AdiveryAdListener;
import com.app.cube.telegramgold.Activities.MainActivity;

public class MainAdListener extends AdiveryAdListener {
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.bannerEnabled = true;
        MainActivity.updateAdVisibility(activity);
    }

    @Override
    public void onAdShown() {
        activity.bannerEnabled = true;
        MainActivity.updateAdVisibility(activity);
    }

    /**
     * A click leaves the flag and the visibility unchanged.
     */
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onError(String message) {
        activity.bannerEnabled = false;
        MainActivity.updateAdVisibility(activity);
    }
}
