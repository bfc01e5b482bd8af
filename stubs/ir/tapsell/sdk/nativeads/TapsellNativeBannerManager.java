// Stand-in for the Tapsell ad SDK: native banners; every request returns one new ad id.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.tapsell.sdk.AdRequestCallback;

import java.util.UUID;

public class TapsellNativeBannerManager {

    public static class Builder {
        private ViewGroup parent;
        private int template;

        public Builder setParentView(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setContentViewTemplate(int layoutId) {
            this.template = layoutId;
            return this;
        }

        public TapsellNativeBannerViewManager inflateTemplate(Context context) {
            View view = LayoutInflater.from(context).inflate(template, parent, false);
            parent.addView(view);
            return new TapsellNativeBannerViewManager(view);
        }
    }

    public static void getAd(Context context, String zoneId, AdRequestCallback callback) {
        String id = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(new String[]{id}));
    }

    /**
     * Only tags the view with the ad id, while the Tapsell SDK fills the template's views with the
     * ad's content.
     */
    public static void bindAd(Context context, TapsellNativeBannerViewManager manager, String zoneId, String adId) {
        manager.view.setTag(adId);
    }
}
