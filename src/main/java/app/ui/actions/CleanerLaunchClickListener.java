/*
 * Chooses what a tap on the cleaner entry opens from the API level and three permission checks. On
 * API 30 exactly it opens the Android11Help screen and checks nothing. On other levels from 23 up
 * it opens TelgramcleanerActivity only when all three are granted, and otherwise requests them, so
 * a later tap is needed. Below 23 it opens the cleaner directly.
 */
package app.ui.actions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.util2.Permissions;

import com.app.cube.telegramgold.Activities.Android11Help;
import com.app.cube.telegramgold.Activities.MainActivity;
import com.app.cube.telegramgold.TelgramcleanerActivity;

public class CleanerLaunchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CleanerLaunchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Activity permission checks exist only from API 23; older devices grant permissions at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                 activity.startActivity( new Intent(activity, Android11Help.class));
            }else{
                if (activity.checkSelfPermission(Permissions.permissions[0]) != PackageManager.PERMISSION_GRANTED
                        || activity.checkSelfPermission(Permissions.permissions[1]) != PackageManager.PERMISSION_GRANTED
                        || activity.checkSelfPermission(Permissions.permissions[2]) != PackageManager.PERMISSION_GRANTED) {

                activity.requestPermissions(Permissions.permissions, 0);

            } else {
                    activity.startActivity( new Intent(activity, TelgramcleanerActivity.class));
                }
            }
        }else{
            activity.startActivity( new Intent(activity, TelgramcleanerActivity.class));
        }
    }
}
