// Stand-in for the Tapsell ad SDK: show callbacks, all empty.
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onRewarded(boolean completed) {
    }

    public void onError(String message) {
    }
}
