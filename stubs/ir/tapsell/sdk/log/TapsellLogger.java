// Stand-in for the Tapsell ad SDK: its logger, written to android.util.Log.
package ir.tapsell.sdk.log;

import android.util.Log;

public class TapsellLogger {
    public static void warn(String message) {
        Log.w(buildTag("Tapsell"), message);
    }

    public static void log(boolean forced, int priority, String tag, String message, Throwable error) {
        Log.println(priority, tag, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }

    public static String buildTag(String name) {
        return "Tapsell:" + name;
    }
}
