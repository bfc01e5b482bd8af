/*
 * On a click of the agree button, records acceptance in the default shared preferences under the
 * key "Agreed", then opens SplashScreen and finishes the WelcomeScreen so it leaves the back
 * stack.
 */
package app.rate.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.app.cube.telegramgold.Activities.SplashScreen;
import com.app.cube.telegramgold.WelcomeScreen;

public class AgreeClickListener implements View.OnClickListener {

    public final WelcomeScreen screen;

    public AgreeClickListener(WelcomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Agreed", true);
        editor.apply();
        editor.commit();
        // The flag is written before the switch of screens, so it is stored even though this
        // screen finishes right after.
        screen.startActivity(new Intent(screen, SplashScreen.class));
        screen.finish();
    }
}
