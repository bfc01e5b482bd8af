// Stand-in for the Adivery ad SDK: the native-ad callback type that a forwarder holds.
package com.adivery.sdk;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class AdiveryNativeCallback {
    public abstract void onAdLoaded(NativeAd ad);
}
