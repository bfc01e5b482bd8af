/*
 * On a tap, requests the whole Permissions.permissions array with request code 0 if any of its
 * first three entries is not yet granted on API 23 or later. Nothing happens when all three are
 * held, or on older devices, where permissions are granted at install.
 */
package app.ui.actions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.util2.Permissions;

import com.app.cube.telegramgold.Activities.MainActivity;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StoragePermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (activity.checkSelfPermission(Permissions.permissions[0]) != PackageManager.PERMISSION_GRANTED
                        || activity.checkSelfPermission(Permissions.permissions[1]) != PackageManager.PERMISSION_GRANTED

                        || activity.checkSelfPermission(Permissions.permissions[2]) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(Permissions.permissions, 0);

                }
            }
        }
}
