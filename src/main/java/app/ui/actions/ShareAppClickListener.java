/*
 * Opens a share chooser with plain-text content that invites others to install the app. The text
 * is a fixed prefix, then the share_text string resource, then a fixed suffix, then a store page
 * address ending in the package name read from the application context. The link therefore follows
 * the installed package id.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;

import com.app.cube.telegramgold.Activities.MainActivity;
import com.app.cube.telegramgold.R;

public class ShareAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareSub = "\u200F\uD83D\uDD35\uD83D\uDD35\uD83D\uDCE2\uD83D\uDCE3سلام\n"
                + activity.getResources().getString(R.string.share_text)
                + "\n" + "\uD83D\uDE48\uD83D\uDE09\uD83D\uDE04\n" + "https://cafebazaar.ir/app/"
                + activity.getApplicationContext().getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, "Share using");
        activity.startActivity(shareIntent);
    }
}
