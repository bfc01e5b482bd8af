/*
 * Robolectric tests of the app's start path and its background helpers: the welcome screen's
 * consent gate, the two splash screens' timed hand-off to MainActivity, the JSON config fetch with
 * its caching or dropping of the result, the application's Tapsell setup and the Firebase
 * messaging service. The tests share state only through the default preferences and the private
 * preferences file "_". The splash reads a push token from "_", and the messaging service writes
 * new tokens there. Delays are checked by moving the paused main looper's virtual clock, so no
 * real waiting is needed except while a background fetch finishes.
 */
package com.app.cube.telegramgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import app.ui.actions.JsonFetchTask;

import com.app.cube.telegramgold.Activities.MainActivity;
import com.app.cube.telegramgold.Activities.SplashActivity2;
import com.app.cube.telegramgold.Activities.SplashScreen;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import ir.tapsell.sdk.SdkConfigStore;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * The default preferences hold the consent flag "Agreed" and the cached config under
     * "jsonResult".
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Pops the next start intent Robolectric recorded, so a second call sees the one after it. If
     * nothing was started, the chained calls throw a NullPointerException.
     */
    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void welcomeShowsAgreeOnlyWhileCheckedAndRemembersAgreement() {
        WelcomeScreen welcome = Robolectric.setupActivity(WelcomeScreen.class);
        CheckBox box = welcome.findViewById(R.id.agreeCheck);
        // The button starts hidden and then follows the check box both ways.
        assertEquals(View.GONE, welcome.agreeButton.getVisibility());
        box.setChecked(true);
        assertEquals(View.VISIBLE, welcome.agreeButton.getVisibility());
        box.setChecked(false);
        assertEquals(View.GONE, welcome.agreeButton.getVisibility());
        box.setChecked(true);
        welcome.agreeButton.performClick();
        assertTrue(prefs().getBoolean("Agreed", false));
        assertEquals(SplashScreen.class.getName(), nextStarted(welcome));
        assertTrue(welcome.isFinishing());

        // "Agreed" is already stored, so a second launch skips the screen and forwards to
        // SplashScreen at once.
        WelcomeScreen again = Robolectric.setupActivity(WelcomeScreen.class);
        assertEquals(SplashScreen.class.getName(), nextStarted(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashCopiesTokenFetchesAndHandsOffAfterFourSeconds() throws Exception {
        // The token must be in "_" before setup, because the splash copies it into its own
        // preferences while it is being created.
        RuntimeEnvironment.getApplication().getSharedPreferences("_", Context.MODE_PRIVATE)
                .edit().putString("fb", "token-1").commit();
        // A cached config is seeded so that its removal shows the fetch failed.
        prefs().edit().putString("jsonResult", "{}").commit();
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        assertEquals("token-1", splash.getPreferences(Context.MODE_PRIVATE).getString("fb", null));
        // The config host can't be reached here: the fetch fails and drops the cached config.
        for (int i = 0; i < 100 && prefs().contains("jsonResult"); i++) {
            // Real sleeps give the background fetch time to fail. idleFor(0) runs what it posted
            // to the main thread without moving the virtual clock, so the timed hand-off stays
            // pending. The loop allows at most 100 rounds of 50 ms.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(0, TimeUnit.MILLISECONDS);
        }
        assertFalse(prefs().contains("jsonResult"));
        // No real time has passed on the virtual clock, so nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        RuntimeEnvironment.getApplication().getSharedPreferences("_", Context.MODE_PRIVATE).edit().clear().commit();
        // Activity.getPreferences is keyed by activity class, so this splash shares the first
        // one's file. Reading "empty" shows it overwrote "token-1" when "_" held no token.
        SplashScreen noToken = Robolectric.setupActivity(SplashScreen.class);
        assertEquals("empty", noToken.getPreferences(Context.MODE_PRIVATE).getString("fb", null));
    }

    @Test
    public void secondSplashHandsOffAfterThreeSeconds() {
        SplashActivity2 splash = Robolectric.setupActivity(SplashActivity2.class);
        // At 2900 ms nothing has started. The next 100 ms reach the three-second mark and
        // MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    /**
     * Uses a new task per call and waits up to ten seconds for the background request. It then
     * idles the main looper so anything the task posted back runs before preferences are read.
     */
    static void fetch(String url) throws Exception {
        JsonFetchTask task = new JsonFetchTask(RuntimeEnvironment.getApplication());
        task.execute(url);
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fetchStoresA200BodyAndClearsOnAnyFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            // The body contains a line break that the stored value lacks, so the task evidently
            // drops line breaks as it reads.
            byte[] body = "{\"enabled\":true,\n\"title\":\"Promo\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/empty", exchange -> {
            // A length of -1 sends headers with no body, giving a 200 with an empty body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            fetch(base + "/ok");
            assertEquals("{\"enabled\":true,\"title\":\"Promo\"}", prefs().getString("jsonResult", null));
            // The task also parses the JSON and logs its title under the tag "JSON".
            assertTrue(ShadowLog.getLogsForTag("JSON").stream().anyMatch(l -> l.msg.equals("Title: Promo")));

            // The unrelated key checks that a failed fetch removes only "jsonResult", not the
            // whole file.
            prefs().edit().putBoolean("other", true).commit();
            fetch(base + "/missing");
            assertFalse(prefs().contains("jsonResult"));
            assertTrue(prefs().getBoolean("other", false));
            fetch(base + "/empty");
            // An empty 200 body is stored as an empty string rather than removed.
            assertEquals("", prefs().getString("jsonResult", null));
        } finally {
            server.stop(0);
        }
        // Once the server has stopped, connections to the port fail, so this fetch drops the
        // seeded value.
        prefs().edit().putString("jsonResult", "{}").commit();
        fetch(base + "/ok");
        assertFalse(prefs().contains("jsonResult"));
    }

    @Test
    public void applicationInitialisesTheAdSdks() {
        // Robolectric creates the manifest's application class before each test, so its onCreate
        // has already run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
        // Tapsell keeps the application's context: its config store can open its preferences.
        SdkConfigStore.getInstance().getPreferences().edit().putString("k", "v").commit();
    }

    @Test
    public void pushMessagesAreLoggedAndNewTokensStored() {
        // get() returns the service without calling onCreate, and both callbacks are invoked
        // directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).get();
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender-7");
        bundle.putString("offer", "50");
        // "gcm.n.e" set to "1" marks the bundle as carrying a notification, so getNotification is
        // non-null and its body comes from "gcm.n.body".
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Hello body");
        service.onMessageReceived(new RemoteMessage(bundle));
        Bundle bare = new Bundle();
        bare.putString("from", "sender-8");
        // A message with only a sender has no data and no notification, so only its From line is
        // logged.
        service.onMessageReceived(new RemoteMessage(bare));
        String logs = ShadowLog.getLogsForTag("ContentValues").stream().map(l -> l.msg)
                .reduce("", (a, b) -> a + b + "\n");
        // The data map leaves out "from" and the "gcm." keys, so only offer is printed. Each line
        // gets a trailing newline.
        assertEquals("From: sender-7\nMessage data payload: {offer=50}\n"
                + "Message Notification Body: Hello body\nFrom: sender-8\n", logs);

        service.onNewToken("new-token");
        // The token lands in "_" under "fb", the same place SplashScreen copies it from.
        assertEquals("new-token", service.getSharedPreferences("_", Context.MODE_PRIVATE).getString("fb", null));
    }
}
