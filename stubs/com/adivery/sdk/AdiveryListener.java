// Stand-in for the Adivery ad SDK: global ad callbacks, all empty.
package com.adivery.sdk;

public abstract class AdiveryListener {
    public void onAppOpenAdClosed(String placementId) {
    }
}
