/*
 * Runs once when the process starts and initializes the Tapsell and Adivery ad SDKs with the
 * application context before any screen uses them.
 */
package com.app.cube.telegramgold;

import android.app.Application;
import android.util.Log;

import com.adivery.sdk.Adivery;

import ir.tapsell.sdk.Tapsell;

public class ApplicationClass extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        Tapsell.initialize(this,"YOUR_TAPSELL_APP_KEY");
        Adivery.configure(this, "YOUR_ADIVERY_APP_ID");


        Log.e("----------","MainActivity");


    }
}
