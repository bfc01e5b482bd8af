/*
 * Shows a full-screen splash, configures the Adivery SDK, then after 3000 ms opens MainActivity
 * and finishes itself.
 */
package com.app.cube.telegramgold.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.adivery.sdk.Adivery;
import com.app.cube.telegramgold.R;

public class SplashActivity2 extends AppCompatActivity {
        /** Holds the timed hand-off; onDestroy removes it when the splash is left first. */
        public Handler handler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The full-screen flag is set before setContentView, so the layout is drawn without
            // the status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.splash_activity);

            Adivery.configure(getApplication(), "YOUR_ADIVERY_APP_ID");

        (handler = new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent2 = new Intent(SplashActivity2.this, MainActivity.class);
                startActivity(intent2);
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        }, 3000);
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onDestroy() {
            // Passing null removes every pending callback and message on this handler, the delayed
            // hand-off among them.
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }
    }
