/*
 * Shows a grid of media found by a background MediaScanTask and lets the user delete a chosen
 * subset. onCreate builds the grid, starts a looping loading animation and launches the scan named
 * by the "scanType" extra. The task reports back through ScanHandler, which runs on the main
 * thread, updates the status text, refills the shared list and fades out the loader. Confirming a
 * delete relaunches the activity with its original intent, so a fresh scan runs. The static
 * MediaScanTask.cancelled flag is cleared on create and raised on back.
 */
package com.app.cube.telegramgold.Activities;

import android.content.Intent;
import android.net.Uri;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.media.grid.RestoredGridAdapter;
import app.model.FileItem;
import app.media.recovery.core.transfer.MediaScanTask;
import app.ui.actions.RestoredSelectAllListener;

import com.app.cube.telegramgold.R;

import java.io.File;
import java.util.ArrayList;

public class RestoredScannerActivity extends AppCompatActivity {

    /**
     * Created in onCreate on the main thread, so its messages are handled there and may touch
     * views directly.
     */
    public ScanHandler scanHandler;

    public GridView gridView;
    public RestoredGridAdapter adapter;
    /**
     * Backing list for the grid; ScanHandler refills it in place, so it stays the same object that
     * onCreate handed to the adapter.
     */
    public ArrayList<FileItem> scannedItems = new ArrayList<>();
    public TextView statusText;
    public ImageView loadingImage;
    public CheckBox checkBox;
    public TextView countText;

    public static Toolbar toolbar;

    @Override
    public void onBackPressed() {
        LeaveHook.onLeave();
        // Raises the static cancel flag, then closes; the flag stays raised until an onCreate
        // clears it again.
        MediaScanTask.cancelled = true;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_layout);

        // Reset because the flag is static: a true value left by an earlier back press would
        // otherwise still be set when this scan starts.
        MediaScanTask.cancelled = false;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle b = getIntent().getExtras();

        scanHandler = new ScanHandler();

        gridView = findViewById(R.id.grid_layout);
        adapter = new RestoredGridAdapter(this, scannedItems);
        gridView.setAdapter(adapter);

        statusText = findViewById(R.id.status_text);
        loadingImage = findViewById(R.id.loading_image);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_img_anim);
        loadingImage.startAnimation(anim);

        checkBox = findViewById(R.id.btn);
        countText = findViewById(R.id.countText);

        checkBox.setOnCheckedChangeListener(new RestoredSelectAllListener(this));

        // A missing key gives "error", which matches neither branch, so no scan starts and the
        // loading animation keeps running.
        String scanType = b.getString("scanType", "error");
        if (scanType != null) {
            if (scanType.equals("restored")) {
                new MediaScanTask(this, scanHandler).execute("restored");
            } else if (scanType.equals("savedStories")) {
                new MediaScanTask(this, scanHandler).execute("savedStories");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_action) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("آیا مایل به حذف موارد انتخاب شده هستید؟");
            builder.setNegativeButton("خیر", (dialog, id) -> {
            });
            // On confirm, each selected path is deleted; only files whose delete returns true are
            // broadcast to the media scanner, so the system media index drops them.
            builder.setPositiveButton("بله", (dialog, id) -> {
                ArrayList<FileItem> selected = adapter.getSelectedItems();
                for (int i = 0; i < selected.size(); i++) {
                    File file = new File(selected.get(i).path);
                    if (file.delete()) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)));
                    }
                }
                // Restarting with the same intent runs onCreate again with the same scanType
                // extra, which rescans and rebuilds the grid without the deleted files.
                Intent intent = this.getIntent();
                this.finish();
                this.startActivity(intent);
            });
            builder.create().show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_restored, menu);
        return true;
    }

    public class ScanHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any exception, such as a msg.obj of the wrong type, is caught and dropped, leaving
            // the screen as it was.
            try {
                switch (msg.what) {
                    // Final result: msg.obj must be an ArrayList of FileItem, whose contents
                    // replace the list before the loader fades out.
                    case 1000:
                        // make a fade out animation
                        Animation fadeOut = new AlphaAnimation(1f, 0f);
                        fadeOut.setDuration(500);

                        // Keeps the image fully transparent after the 500 ms fade until the
                        // listener hides it.
                        fadeOut.setFillAfter(true);
                        fadeOut.setAnimationListener(new RestoredAnimationListener());

                        scannedItems.clear();
                        scannedItems.addAll((ArrayList<FileItem>) msg.obj);

                        adapter.notifyDataSetChanged();

                        statusText.setVisibility(View.GONE);
                        // Stops the looping loading animation started in onCreate before the fade
                        // takes over.
                        loadingImage.clearAnimation();
                        loadingImage.startAnimation(fadeOut);
                        break;

                    // Progress: the text of msg.obj is shown, followed by the scanning label.
                    case 3000:
                        statusText.setText(msg.obj.toString() + " " + "درحال اسکن...");
                        break;

                    // Only redraws the grid from the current list, without touching the loader or
                    // the count.
                    case 2000:
                        adapter.notifyDataSetChanged();
                        break;
                }
            } catch (Exception e) {
            }
        }

        public class RestoredAnimationListener implements Animation.AnimationListener {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingImage.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);

                // The count comes from the adapter after the list was refilled, so 42 items shows
                // 42 followed by the found label.
                int count = adapter.getCount();
                countText.setText(count + "  " + "فایل پیدا شد" + "  ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
    }
}
