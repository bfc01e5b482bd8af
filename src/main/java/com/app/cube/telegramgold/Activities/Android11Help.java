/*
 * Help screen that tries two ad networks as soon as it opens. It shows an Adivery interstitial
 * only if one is already loaded. It also requests a Tapsell ad for the help zone and shows it when
 * one arrives, keeping the response and zone in two public fields. Pressing back does not return
 * to the previous screen. Instead it starts MainActivity and finishes this one.
 */
package com.app.cube.telegramgold.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.adivery.sdk.Adivery;
import com.app.cube.telegramgold.R;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class Android11Help extends AppCompatActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Adivery.prepareInterstitialAd(this, "YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID");
        // The check runs straight after the prepare call, so it only shows an ad already loaded at
        // that moment. Nothing here waits for the load to finish.
        if (Adivery.isLoaded("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID")) {
            Adivery.showAd("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID");
        }
        // The request is asynchronous: the listener's onAdAvailable may fire after onCreate
        // returns, and the ad is shown from there. Errors are only logged, so the screen works
        // with no ad.
        Tapsell.requestAd(this, "YOUR_TAPSELL_HELP_ZONE_ID"  , new TapsellAdRequestOptions(),
                new TapsellAdRequestListener() {
                    @Override
                    public void onAdAvailable(String s)
                    {
                        Log.d("MainActivity" , "on ad AdAvailable");

                        adResponse=s;
                        // The assignment inside the argument list stores the zone in shownZoneId
                        // and passes the same string on.
                        Tapsell.showAd(Android11Help.this , shownZoneId="YOUR_TAPSELL_HELP_ZONE_ID"  , adResponse , new TapsellShowOptions()  , new TapsellAdShowListener()
                        {
                            @Override
                            public void onOpened() {
                                Log.d("MainActivity" , "on ad opened");
                            }

                            @Override
                            public void onClosed() {
                                Log.d("MainActivity" , "on ad closed");
                            }

                            @Override
                            public void onRewarded(boolean b) {

                            }

                            @Override
                            public void onError(String s) {
                                Log.d("MainActivity" , "on error " + s);
                            }
                        });
                    }

                    @Override
                    public void onError(String s)
                    {
                        Log.d("MainActivity" , "on ad Error" + s);
                    }
                });




    }

    /**
     * adResponse and shownZoneId are written only by the Tapsell callback above.
     */
    public String adResponse;
    public String shownZoneId;
    /**
     * Back starts MainActivity with a plain intent and then finishes this screen, so this screen
     * leaves the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
