// Stand-in for the Tapsell ad SDK: request callbacks, all empty.
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public void onAdAvailable(String adId) {
    }

    public void onError(String message) {
    }
}
