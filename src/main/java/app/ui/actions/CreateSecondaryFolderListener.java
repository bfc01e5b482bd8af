/*
 * Makes sure the directory at StoragePaths.restoredPhotosDir exists when the view is tapped. On
 * API 23 and later, a missing one of the three checked permissions turns the tap into a permission
 * request with code 0, and nothing is created. Otherwise, and always below API 23, the directory
 * and any missing parents are created if absent.
 */
package app.ui.actions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.util2.Permissions;
import app.util2.StoragePaths;

import com.app.cube.telegramgold.Activities.MainActivity;

import java.io.File;

public class CreateSecondaryFolderListener implements View.OnClickListener {
    public final MainActivity activity;

    public CreateSecondaryFolderListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Below API 23 permissions are granted at install, so the check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission( Permissions.permissions[0]) != PackageManager.PERMISSION_GRANTED
                    || activity.checkSelfPermission(Permissions.permissions[1]) != PackageManager.PERMISSION_GRANTED
                    || activity.checkSelfPermission(Permissions.permissions[2]) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(Permissions.permissions, 0);

            } else {
                File file = new File(StoragePaths.restoredPhotosDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } else {
            File file = new File(StoragePaths.restoredPhotosDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }


    }
}
