// Stand-in for the Tapsell ad SDK: holds the banner view inflated from the app's template.
package ir.tapsell.sdk.nativeads;

import android.view.View;

public class TapsellNativeBannerViewManager {
    public final View view;

    TapsellNativeBannerViewManager(View view) {
        this.view = view;
    }
}
