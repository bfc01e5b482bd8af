/*
 * Handles Tapsell ad-request callbacks for TelgramcleanerActivity. When an ad is available, it
 * stores the ad and zone ids on the activity and shows the ad at once, with a
 * CleanerAdShowListener for display events. Errors are only logged.
 */
package com.app.cube.telegramgold;

import android.util.Log;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class CleanerAdRequestListener extends TapsellAdRequestListener {

    public final String zoneId;

    public final TelgramcleanerActivity activity;

    @Override
    public void onAdAvailable(String s) {
        Log.d("MainActivity","on ad AdAvailable");
        // The ids go onto the activity first, because the showAd call below reads them back from
        // it.
        activity.adId = s;
        activity.zoneId = zoneId;
        TapsellShowOptions showOptions = new TapsellShowOptions();
        Tapsell.showAd(activity, activity.zoneId, activity.adId, showOptions,new CleanerAdShowListener(activity));
    }

    @Override
    public void onError(String s) {
        Log.d("MainActivity", "on ad Error" + s);
    }


    public CleanerAdRequestListener(final TelgramcleanerActivity activity, final String zoneId) {
        super();
        this.activity = activity;
        this.zoneId = zoneId;
    }
}
