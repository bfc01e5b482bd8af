// Stand-in for the Adivery ad SDK: opens a URL with ACTION_VIEW in a new task.
package com.adivery.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlLauncher {
    public static void launch(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
