// Stand-in for the Adivery ad SDK (ad services are not rebuilt): every placement that is
// prepared is filled at once, so the app's own ad paths run.
package com.adivery.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Adivery {
    static String appId;
    static final Set<String> loaded = new HashSet<>();
    static final List<AdiveryListener> listeners = new ArrayList<>();

    public static void configure(Application application, String id) {
        appId = id;
    }

    public static void prepareInterstitialAd(Context context, String placementId) {
        loaded.add(placementId);
    }

    public static void prepareAppOpenAd(Activity activity, String placementId) {
        loaded.add(placementId);
    }

    public static boolean isLoaded(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * Only drops the placement from the loaded set: nothing is displayed and no listener is told,
     * whereas the Adivery SDK displays the ad.
     */
    public static void showAd(String placementId) {
        loaded.remove(placementId);
    }

    public static void showAppOpenAd(Activity activity, String placementId) {
        if (loaded.remove(placementId)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (AdiveryListener listener : new ArrayList<>(listeners)) {
                    listener.onAppOpenAdClosed(placementId);
                }
            });
        }
    }

    public static void addGlobalListener(AdiveryListener listener) {
        listeners.add(listener);
    }

    public static void removeGlobalListener(AdiveryListener listener) {
        listeners.remove(listener);
    }
}
