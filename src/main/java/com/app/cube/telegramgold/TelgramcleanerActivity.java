/*
 * Shows how much space Telegram's external files folder and four of its media subfolders take, and
 * deletes the files under that folder on request. updateStorageStats walks each folder with
 * calculateFolderSize and writes MB or KB figures into text views. The clean button runs
 * deleteFolderContents on a worker thread and then refreshes the figures on the main thread. The
 * screen also loads an Adivery native ad and interstitial and requests a Tapsell ad, which its
 * listener shows. Pressing back opens MainActivity.
 */
package com.app.cube.telegramgold;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryNativeAdView;
import com.app.cube.telegramgold.Activities.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;

import java.io.File;

public class TelgramcleanerActivity extends AppCompatActivity {

    public FloatingActionButton cleanButton;
    /**
     * These are scratch values that updateStorageStats overwrites for each folder in turn;
     * afterwards they hold the figures for the last folder measured, audio.
     */
    public long currentSize;
    public int currentValue;
    public String currentUnit;
    public String currentPath;
    public static final int ZERO_VALUE = 0;

    public TextView documentsText;
    public TextView imagesText;
    public TextView videosText;
    public TextView audioText;
    public TextView totalSizeText;

    /**
     * These are filled in by CleanerAdRequestListener when a Tapsell ad arrives.
     */
    public String zoneId, adId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymanage);


        cleanButton = findViewById(R.id.cleanButton);
        // The first measurement runs on the main thread and walks the whole folder tree before the
        // screen finishes setting up.
        updateStorageStats();


        Adivery.prepareInterstitialAd(this, "YOUR_ADIVERY_PLACEMENT_ID");


        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(),"در حال بهینه سازی لطفا کمی صبر کنید...",Toast.LENGTH_LONG).show();

                // Only files are deleted; subfolders are emptied but kept. This runs on a worker
                // thread, so the screen stays responsive.
                final File directory = new File(Environment.getExternalStorageDirectory() + "/Android/data/org.telegram.messenger/files/Telegram");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        deleteFolderContents(directory);
                        // Text views and toasts must be touched on the main thread, so the refresh
                        // is posted back there once deletion ends.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateStorageStats();
                                Toast.makeText(getApplicationContext(),"انجام شد",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();
            }
        });
        AdiveryNativeAdView nativeAdView = findViewById(R.id.btnTapsellNative3);
        nativeAdView.loadAd();


        long delayMillis = 500;

        Handler handler = new Handler();
        // The check runs once, after 500 ms. If the interstitial has not loaded by then, this code
        // does not show it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Code to be executed after the delay
                if (Adivery.isLoaded("YOUR_ADIVERY_PLACEMENT_ID")) {
                    Adivery.showAd("YOUR_ADIVERY_PLACEMENT_ID");
                }
            }
        }, delayMillis);



        TapsellAdRequestOptions tapsellAdRequestOptions = new TapsellAdRequestOptions();
        String zoneId = "YOUR_TAPSELL_ZONE_ID";
        // The listener keeps this activity so it can store the ad ids on it and show the ad over
        // it.
        TapsellAdRequestListener listener = new CleanerAdRequestListener(this, zoneId);
        Tapsell.requestAd(this, zoneId, tapsellAdRequestOptions, listener);

    }

    public static long calculateFolderSize(File folder) {
        long size = 0;
        try {
            // If the folder is missing or unreadable, listFiles returns null and the loop throws.
            // The catch then returns 0, so a missing subfolder adds 0 while its siblings still
            // count, and a missing top folder gives 0 overall.
            for (File file : folder.listFiles()) {
                if (file.isFile()) {
                    size += file.length();
                } else {
                    size += calculateFolderSize(file);
                }
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Deletes every plain file below the folder, recursing into subfolders. The boolean result of
     * delete is ignored, so a file that cannot be removed is skipped silently.
     */
    public final void deleteFolderContents(File folder) {
        try {
            for (File file : folder.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    deleteFolderContents(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nested calls catch separately, so one failure deep in the tree can show this message
            // more than once. The toast is shown on the main thread, since cleaning runs on a
            // worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "خطا در انجام عملیات احتمالا تلگرام رسمی نصب نیست", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // Back opens MainActivity and closes this screen instead of simply returning to the
        // previous one.
        startActivity(new Intent(this,MainActivity.class));
        finish();




    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a native ad load is requested again on first
        // start and each time the screen comes back.
        AdiveryNativeAdView nativeAdView = findViewById(R.id.btnTapsellNative3);
        nativeAdView.loadAd();
    }
    public final void updateStorageStats() {

        documentsText = findViewById(R.id.documentsText);
        imagesText = findViewById(R.id.imagesText);
        videosText = findViewById(R.id.videosText);
        audioText = findViewById(R.id.audioText);
        totalSizeText = findViewById(R.id.totalSizeText);


        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/org.telegram.messenger/files/Telegram";
        currentSize = calculateFolderSize(new File(currentPath));


        // Sizes use integer division, which truncates. For example, 5,500,000 bytes gives 5371 KB,
        // then 5 MB; 800,000 bytes gives 0 MB, so it falls back to 781 KB.
        currentValue = (int) (currentSize / 1024 / 1024);
        currentUnit = " MB";

        if (currentValue <1){

            currentValue = (int) (currentSize / 1024);
            currentUnit = " KB";
        }


        totalSizeText.setText("حجم فایل های تلگرام  "+currentValue+currentUnit);


        // The same measure-and-format steps repeat for the documents, images, video and audio
        // subfolders, each overwriting the shared scratch fields.
        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/org.telegram.messenger/files/Telegram/Telegram Documents";
        currentSize = calculateFolderSize(new File(currentPath));


        currentValue = (int) (currentSize / 1024 / 1024);
        currentUnit = " MB";

        if (currentValue <1){

            currentValue = (int) (currentSize / 1024);
            currentUnit = " KB";
        }
        documentsText.setText(currentValue+currentUnit+"\nمستندات");



        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/org.telegram.messenger/files/Telegram/Telegram Images";
        currentSize = calculateFolderSize(new File(currentPath));


        currentValue = (int) (currentSize / 1024 / 1024);
        currentUnit = " MB";

        if (currentValue <1){

            currentValue = (int) (currentSize / 1024);
            currentUnit = " KB";
        }
        imagesText.setText(currentValue+currentUnit+"\nتصاویر");



        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/org.telegram.messenger/files/Telegram/Telegram Video";
        currentSize = calculateFolderSize(new File(currentPath));


        currentValue = (int) (currentSize / 1024 / 1024);
        currentUnit = " MB";

        if (currentValue <1){

            currentValue = (int) (currentSize / 1024);
            currentUnit = " KB";
        }
        videosText.setText(currentValue+currentUnit+"\nفیلم ها");



        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/org.telegram.messenger/files/Telegram/Telegram Audio";
        currentSize = calculateFolderSize(new File(currentPath));


        currentValue = (int) (currentSize / 1024 / 1024);
        currentUnit = " MB";

        if (currentValue <1){

            currentValue = (int) (currentSize / 1024);
            currentUnit = " KB";
        }
        audioText.setText(currentValue+currentUnit+"\nآهنگ ها");




    }
}
