package com.app.cube.telegramgold.Activities;

/**
 * Runs when the restored-files screen is left.
 */
public class LeaveHook {

    /**
     * Drops the static toolbar reference that would keep the left screen alive.
     */
    public static void onLeave() {
        RestoredScannerActivity.toolbar = null;
    }
}
