// Stand-in for the Tapsell ad SDK: the part of its configuration that the app reads.
package ir.tapsell.sdk.models.responseModels;

public class SdkConfigurationResponseModel {
    private final String tapsellLatestSdkVersion;

    public SdkConfigurationResponseModel(String tapsellLatestSdkVersion) {
        this.tapsellLatestSdkVersion = tapsellLatestSdkVersion;
    }

    public String getTapsellLatestSdkVersion() {
        return tapsellLatestSdkVersion;
    }
}
