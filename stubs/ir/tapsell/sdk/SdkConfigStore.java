// Stand-in for the Tapsell ad SDK: the cached SDK configuration, kept in the app's preferences.
package ir.tapsell.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

public class SdkConfigStore {
    private static SdkConfigStore instance;

    public static SdkConfigStore getInstance() {
        if (instance == null) {
            instance = new SdkConfigStore();
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return Tapsell.appContext.getSharedPreferences("tapsell-sdk-config", Context.MODE_PRIVATE);
    }

    public SdkConfigurationResponseModel getConfiguration() {
        String latest = getPreferences().getString("latest-sdk-version", null);
        return latest == null ? null : new SdkConfigurationResponseModel(latest);
    }
}
