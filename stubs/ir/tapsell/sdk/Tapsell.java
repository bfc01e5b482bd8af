// Stand-in for the Tapsell ad SDK (ad services are not rebuilt): every request is filled with a
// new response id, and showing a known id opens and closes the ad.
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Tapsell {
    static Context appContext;
    static String appKey;
    static final Set<String> responses = new HashSet<>();
    static final Handler main = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, String key) {
        appContext = context.getApplicationContext();
        appKey = key;
    }

    static String newResponseId() {
        String id = UUID.randomUUID().toString();
        responses.add(id);
        return id;
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        String id = newResponseId();
        main.post(() -> listener.onAdAvailable(id));
    }

    public static void showAd(Context context, String zoneId, String responseId, TapsellShowOptions options,
                              TapsellAdShowListener listener) {
        main.post(() -> {
            if (responses.remove(responseId)) {
                listener.onOpened();
                listener.onClosed();
            } else {
                listener.onError("unknown ad id " + responseId);
            }
        });
    }
}
