/*
 * Creates the directory at StoragePaths.savedStoriesDir when a button is tapped, first making sure
 * the three checked permissions are held on API 23 and later. When any of them is missing, the tap
 * only asks for the full Permissions.permissions array with request code 0. The directory is then
 * made only on a tap after the grant.
 */
package app.ui.actions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.util2.Permissions;
import app.util2.StoragePaths;

import com.app.cube.telegramgold.Activities.MainActivity;

import java.io.File;

public class CreateFolderClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CreateFolderClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(Permissions.permissions[0]) != PackageManager.PERMISSION_GRANTED
                        || activity.checkSelfPermission(Permissions.permissions[1]) != PackageManager.PERMISSION_GRANTED
                        || activity.checkSelfPermission(Permissions.permissions[2]) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(Permissions.permissions, 0);

                } else {
                    File file = new File(StoragePaths.savedStoriesDir);
                    if (!file.exists()) {
                        // mkdirs also creates any missing parent directories; an existing
                        // directory is left as it is.
                        file.mkdirs();
                    }
                }
            } else {
                File file = new File(StoragePaths.savedStoriesDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }

    }
}
