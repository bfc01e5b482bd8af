// Stand-in for the Adivery ad SDK: callbacks of one ad view, all empty.
package com.adivery.sdk;

public abstract class AdiveryAdListener {
    public void onAdLoaded() {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onError(String message) {
    }
}
