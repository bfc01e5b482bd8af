/*
 * Tests for an installed package by the name held in app. If it is found, then on API 23 and later
 * the tap requests the full Permissions.permissions array when any of its first three entries is
 * missing. If the package is not found, a short toast with a fixed message is shown and no request
 * is made.
 */
package app.ui.actions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.util2.Permissions;

import com.app.cube.telegramgold.Activities.MainActivity;

public class WhatsAppButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public WhatsAppButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isWhatsAppInstalled = true;
        PackageManager packageManager = activity.getPackageManager();
        String app = "com.whatsapp";
        try {
            // The lookup result is unused; only whether the call throws NameNotFoundException
            // matters, and that sets the installed flag to false.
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
            Toast.makeText(activity.getApplicationContext(), "واتساپ نصب نیست", Toast.LENGTH_SHORT).show();
        }
    }
}
