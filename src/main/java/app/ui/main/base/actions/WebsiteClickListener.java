package app.ui.main.base.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.cube.telegramgold.Activities.MainActivity;

/**
 * Opens the app's web page, the store address that the share text gives.
 */
public class WebsiteClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public WebsiteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://cafebazaar.ir/app/" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
