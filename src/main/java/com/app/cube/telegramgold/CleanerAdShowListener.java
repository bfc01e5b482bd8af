/*
 * Receives the show events for an ad started from CleanerAdRequestListener and writes opened,
 * closed and error events to the log under the MainActivity tag.
 */
package com.app.cube.telegramgold;

import android.util.Log;

import ir.tapsell.sdk.TapsellAdShowListener;

/**
 * Show callbacks only log; onRewarded ignores completion, so no reward is granted.
 */
public class CleanerAdShowListener extends TapsellAdShowListener {

    public final TelgramcleanerActivity activity;


    @Override
    public void onOpened() {
        Log.d("MainActivity", "on ad opened");
    }

    @Override
    public void onClosed() {
        Log.d("MainActivity", "on ad closed");
    }

    @Override
    public void onRewarded(boolean completed) {
    }

    @Override
    public void onError(String error) {
        // The error text is appended straight after the prefix, with no separator.
        Log.d("MainActivity", "on error " + error);
    }

    public CleanerAdShowListener(final TelgramcleanerActivity activity) {
        super();
        this.activity = activity;
    }
}
