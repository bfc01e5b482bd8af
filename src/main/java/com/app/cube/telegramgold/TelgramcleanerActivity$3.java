package com.app.cube.telegramgold;

import android.util.Log;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellShowOptions;

/**
 * Request callback for a single zone; it holds the activity so the ad can be shown on it.
 */
public class TelgramcleanerActivity$3 extends TapsellAdRequestListener {

    public final String zoneId;

    public final TelgramcleanerActivity activity;

    @Override
    public void onAdAvailable(String s) {
        Log.d("MainActivity","on ad AdAvailable");
        // Saved on the activity, then the ad is shown at once.
        activity.adId = s;
        activity.zoneId = zoneId;
        TapsellShowOptions showOptions = new TapsellShowOptions();
        Tapsell.showAd(activity, activity.zoneId, activity.adId, showOptions,new TelgramcleanerActivity$4(activity));
    }

    @Override
    public void onError(String s) {
        Log.d("MainActivity", "on ad Error" + s);
    }


    public TelgramcleanerActivity$3(final TelgramcleanerActivity this$0, final String val$zoneId) {
        super();
        activity= this$0;
        zoneId= val$zoneId;
    }
}
