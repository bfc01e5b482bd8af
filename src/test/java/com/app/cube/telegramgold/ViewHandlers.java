/*
 * Test helper that makes Robolectric's package manager resolve a view intent for one URL to an
 * invented activity.
 */
package com.app.cube.telegramgold;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

/** Registers an installed app that handles ACTION_VIEW of one URL. */
public class ViewHandlers {
    /**
     * Only an intent with ACTION_VIEW and this exact parsed URL resolves to the entry. The
     * activity name is the package name plus ".Main".
     */
    public static void register(String url, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }
}
