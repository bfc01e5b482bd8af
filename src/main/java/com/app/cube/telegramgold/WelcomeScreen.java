package com.app.cube.telegramgold;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import app.rate.dialog.AgreeCheckListener;
import app.rate.dialog.AgreeClickListener;

import com.app.cube.telegramgold.Activities.SplashScreen;

/**
 * Terms screen and launcher: the agree button shows once the box is checked; after an earlier
 * agreement the screen goes straight on to the splash.
 */
public class WelcomeScreen extends AppCompatActivity {

    public Button agreeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("Agreed", false)) {
            startActivity(new Intent(this, SplashScreen.class));
            finish();
            return;
        }
        setContentView(R.layout.welcome_screen);
        agreeButton = findViewById(R.id.agreeButton);
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        CheckBox agreeCheck = findViewById(R.id.agreeCheck);
        agreeCheck.setOnCheckedChangeListener(new AgreeCheckListener(this));
    }
}
