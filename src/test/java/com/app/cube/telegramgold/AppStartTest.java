/*
 * Walks through the app's start: the terms screen, the agree checkbox and button, the splash
 * screen and then the home screen. Each step asserts only which activity the previous one started.
 * The visible texts of each screen are printed to standard output and are not asserted.
 */
package com.app.cube.telegramgold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.cube.telegramgold.Activities.MainActivity;
import com.app.cube.telegramgold.Activities.SplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: terms screen, agree, splash, home screen; prints each screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Prints the activity's simple class name followed by each collected text on an indented line.
     */
    static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
    }

    /**
     * Walks the view tree depth first. A view that is not shown, because it or an ancestor is
     * hidden, is skipped together with its whole subtree. Empty texts are skipped, while button
     * and checkbox labels count because those widgets are TextViews.
     */
    static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void startsAtTermsAndReachesHome() {
        WelcomeScreen welcome = Robolectric.setupActivity(WelcomeScreen.class);
        print(welcome);
        ((CheckBox) welcome.findViewById(R.id.agreeCheck)).setChecked(true);
        welcome.agreeButton.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());

        // The intent captured from the terms screen is used to build the splash, so the splash
        // receives whatever extras it carries.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, next).setup().get();
        print(splash);
        // Moves the simulated clock four seconds so the splash's delayed start of the home screen
        // runs, and the assert below requires that start to happen within that time.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        print(main);
    }
}
