package app.ads.callbacks;

import com.adivery.sdk.AdiveryNativeCallback;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Keeps the given callback in a final field set once at construction and hands it each loaded
 * native ad.
 */
public final class AdiveryNativeForwarder implements NativeAd.OnNativeAdLoadedListener{
    public final AdiveryNativeCallback callback;

    public AdiveryNativeForwarder(AdiveryNativeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        callback.onAdLoaded(ad);
    }
}
