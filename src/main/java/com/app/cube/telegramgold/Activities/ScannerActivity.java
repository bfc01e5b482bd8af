/*
 * Shows a grid of media found by a background MediaScanTask and lets the user copy a chosen subset
 * with CopyFilesTask. onCreate builds the grid, starts a looping loading animation and maps the
 * "scanType" extra to a task argument. Both tasks receive ScanHandler, which runs on the main
 * thread, shows progress, refills the shared list and, on a 2000 message, clears the selection.
 * The static MediaScanTask.cancelled flag is cleared on create and raised on back.
 */
package com.app.cube.telegramgold.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.media.grid.ScannerGridAdapter;
import app.model.FileItem;
import app.transfer.CopyFilesTask;
import app.media.recovery.core.transfer.MediaScanTask;
import app.ui.actions.ScannerSelectAllListener;

import com.app.cube.telegramgold.R;

import java.util.ArrayList;

public class ScannerActivity extends AppCompatActivity {

    /**
     * Created on the main thread in onCreate and passed to both background tasks, so messages from
     * either are handled there and may touch views.
     */
    public ScanHandler scanHandler;

    public GridView gridView;
    public ScannerGridAdapter adapter;
    /**
     * Refilled in place by ScanHandler, so it stays the same object the adapter was built from in
     * onCreate.
     */
    public ArrayList<FileItem> scannedItems = new ArrayList<>();
    public TextView statusText;
    public ImageView loadingImage;
    public CheckBox checkBox;
    public TextView countText;

    public static Toolbar toolbar;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.media_layout);

        // Cleared because the flag is static and may still be true from an earlier back press.
        MediaScanTask.cancelled = false;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle b = getIntent().getExtras();

        scanHandler = new ScanHandler();

        gridView = findViewById(R.id.grid_layout);
        adapter = new ScannerGridAdapter(this, scannedItems);
        gridView.setAdapter(adapter);

        statusText = findViewById(R.id.status_text);
        loadingImage = findViewById(R.id.loading_image);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_img_anim);
        loadingImage.startAnimation(anim);

        checkBox = findViewById(R.id.btn);
        countText = findViewById(R.id.countText);

        checkBox.setOnCheckedChangeListener(new ScannerSelectAllListener(this));

        // Every listed type except "photo" is passed through unchanged, and "photo" maps to "all";
        // a missing or unknown type starts no scan, so the loader keeps spinning.
        String scanType = b.getString("scanType", "error");
        if (scanType != null) {
            if (scanType.equals("video")) {
                new MediaScanTask(this, scanHandler).execute("video");
            } else if (scanType.equals("photo")) {
                new MediaScanTask(this, scanHandler).execute("all");
            } else if (scanType.equals("wAppStories")) {
                new MediaScanTask(this, scanHandler).execute("wAppStories");
            } else if (scanType.equals("wbAppStories")) {
                new MediaScanTask(this, scanHandler).execute("wbAppStories");
            } else if (scanType.equals("savedStories")) {
                new MediaScanTask(this, scanHandler).execute("savedStories");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_action) {
            final ArrayList<FileItem> selected = adapter.getSelectedItems();
            new CopyFilesTask(this, selected, scanHandler).execute();

            // Estimate in whole minutes at 500 files per minute, rounded down with a floor of 1:
            // 1200 files gives 2, and 300 gives 0, which becomes 1.
            int size = adapter.getSelectedItems().size();
            int time = size / 500;
            if (time == 0) {
                time = 1;
            }

            // The estimate is shown only for 100 or more files, so selecting 99 shows no toast.
            if (size >= 100) {
                Toast.makeText(this, " زمان تقریبی: " + time + " دقیقه ", Toast.LENGTH_LONG)
                        .show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Raises the static cancel flag before closing; it stays raised until an onCreate clears
        // it.
        MediaScanTask.cancelled = true;
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public class ScanHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any exception, such as a msg.obj of the wrong type or a null progress text, is
            // caught and dropped.
            try {
                switch (msg.what) {
                    // Final result: msg.obj must be an ArrayList of FileItem; the list is
                    // refilled, the grid redrawn and the loader faded out.
                    case 1000:
                        // make a fade out animation
                        Animation fadeOut = new AlphaAnimation(1f, 0f);
                        fadeOut.setDuration(500);

                        // Holds the image at zero opacity after the 500 ms fade until the listener
                        // hides it.
                        fadeOut.setFillAfter(true);
                        fadeOut.setAnimationListener(new ScanAnimationListener());

                        scannedItems.clear();
                        scannedItems.addAll((ArrayList<FileItem>) msg.obj);

                        adapter.notifyDataSetChanged();

                        statusText.setVisibility(View.GONE);
                        // Stops the looping animation from onCreate before the fade starts.
                        loadingImage.clearAnimation();
                        loadingImage.startAnimation(fadeOut);
                        break;

                    case 2000:
                        // Drops the current selection before redrawing, so the grid shows no items
                        // selected.
                        adapter.clearSelection();
                        adapter.notifyDataSetChanged();
                        break;

                    case 3000:
                        statusText.setText(msg.obj.toString() + " در حال اسکن...");
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }

        public class ScanAnimationListener implements Animation.AnimationListener {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingImage.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);

                // Counted after the list was refilled, so 42 items gives 42 followed by the found
                // label.
                int count = adapter.getCount();
                countText.setText(count + "  " + "فایل پیدا شد" + "  ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
    }
}
