/*
 * Shows a full-screen splash that configures Adivery, starts a JsonFetchTask for a remote config,
 * logs an app-open analytics event and copies a stored token into this activity's preferences.
 * After 4000 ms it opens MainActivity and finishes itself.
 */
package com.app.cube.telegramgold.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.actions.JsonFetchTask;

import com.adivery.sdk.Adivery;
import com.app.cube.telegramgold.MyFirebaseMessagingService;
import com.app.cube.telegramgold.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashScreen extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    /** Holds the timed hand-off; onDestroy removes it when the splash is left first. */
    public Handler handler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);

        Adivery.configure(getApplication(), "YOUR_ADIVERY_APP_ID");

      // Started in the background, so the splash does not wait for it before its timed hand-off.
      new  JsonFetchTask(this).execute("https://config.example/app-config.json");

        //analytics
        analytics = FirebaseAnalytics.getInstance(this);
        // Logged as a SELECT_CONTENT event whose id, name and content type are all APP_OPEN.
        Bundle params2 = new Bundle();
        params2.putString(FirebaseAnalytics.Param.ITEM_ID, "APP_OPEN");
        params2.putString(FirebaseAnalytics.Param.ITEM_NAME, "APP_OPEN");
        params2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "APP_OPEN");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params2);
        try {
            int defaultValue = MyFirebaseMessagingService.ZERO_VALUE;
            // Reads "fb" from the shared preferences file named "_", defaulting to "empty" when
            // the key is absent, and writes it under the same key into this activity's own
            // preferences.
            SharedPreferences preferences = getSharedPreferences("_", MODE_PRIVATE);
            String tokenValue = preferences.getString("fb", "empty");

            Log.e("newToken", "token read");

            getPreferences(Context.MODE_PRIVATE).edit().putString("fb", tokenValue).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        (handler = new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent2 = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent2);
                finish();
            }
        }, 4000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Passing null clears every callback and message on this handler, the 4000 ms hand-off
        // among them.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
