/*
 * Checks whether the package named in app is installed. If it is, the tap asks for any missing
 * permission among the first three of Permissions.permissions on API 23 and later. When the
 * package is absent, it shows a short toast instead and requests nothing. An installed package
 * with all permissions granted leads to no visible action.
 */
package app.ui.actions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.util2.Permissions;

import com.app.cube.telegramgold.Activities.MainActivity;

public class WhatsAppBusinessButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public WhatsAppBusinessButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isWhatsAppInstalled = true;
        PackageManager packageManager = activity.getPackageManager();
        String app = "com.whatsapp.w4b";
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is the only way the flag becomes false; flags 0 asks for no extra details.
            packageManager.getPackageInfo(app, 0);
        } catch (PackageManager.NameNotFoundException e) {
            isWhatsAppInstalled = false;
        }
        if (isWhatsAppInstalled) {
            // WhatsApp is installed, handle the case here
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(Permissions.permissions[0]) != PackageManager.PERMISSION_GRANTED
                        || activity.checkSelfPermission(Permissions.permissions[1]) != PackageManager.PERMISSION_GRANTED

                        || activity.checkSelfPermission(Permissions.permissions[2]) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(Permissions.permissions, 0);

                }
            }
        } else {
            // WhatsApp is not installed, handle the case here
            Toast.makeText(activity.getApplicationContext(), "واتساپ بیزینس نصب نیست", Toast.LENGTH_SHORT).show();
        }

    }
}
