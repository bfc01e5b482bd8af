/*
 * Asks for every entry of Permissions.permissions, with request code 0, when a tap finds any of
 * the first three not granted on API 23 or later. If all three are held, or the device is below
 * API 23, the tap does nothing. The result of the request goes to the activity, not to this
 * listener.
 */
package app.ui.actions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.util2.Permissions;

import com.app.cube.telegramgold.Activities.MainActivity;

public class PermissionRequestClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PermissionRequestClickListener(MainActivity activity) {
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
