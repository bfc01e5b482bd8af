/*
 * Robolectric tests for MainActivity: the promo card built from a JSON string stored under
 * jsonResult in the default preferences, the action taken after a five-second delay, the
 * visibility of the two ad containers, the back-press flow through ads to the rate prompt, and the
 * permission, folder, share, website, rate and cleaner buttons. start stores the JSON, builds the
 * activity through setup, idles the looper and keeps the controller so a test can destroy, pause
 * or resume that activity. Preferences persist within a test, so a later start reads what an
 * earlier one stored.
 */
package com.app.cube.telegramgold.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.rate.dialog.RateDialog;
import app.rate.dialog.RatingDialogFragment;
import app.ui.actions.MainAdListener;
import app.util2.Permissions;
import app.util2.StoragePaths;

import com.adivery.sdk.Adivery;
import com.app.cube.telegramgold.R;
import com.app.cube.telegramgold.TelgramcleanerActivity;
import com.app.cube.telegramgold.ViewHandlers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Placement names passed to Adivery for the interstitial and app-open ads; the tests load,
     * show and query ads by these names.
     */
    static final String INTERSTITIAL = "YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID";
    static final String APP_OPEN = "YOUR_ADIVERY_APP_OPEN_PLACEMENT_ID";
    /**
     * Promo JSON without its closing part; each test appends link2, and sometimes icon, plus the
     * closing brace, and some replace fields first.
     */
    static final String PROMO = "{\"enabled\":true,\"showNative\":true,\"intro\":false,\"title\":\"T\","
            + "\"description\":\"D\",\"cta\":\"Go\",\"packageName\":\"com.promo\",\"link\":\"https://promo.example/\",";

    ActivityController<MainActivity> controller;

    /**
     * A null json writes nothing, so the activity reads whatever jsonResult an earlier start in
     * the same test stored.
     */
    MainActivity start(String json) {
        if (json != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("jsonResult", json).commit();
        }
        // setup runs the activity through create, start and resume; the idle afterwards runs
        // posted work but not the five-second delay.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Whether the click asked for the app's permissions. */
    static boolean asks(MainActivity activity, View button) {
        // Compared by identity, so a click counts as asking only if it made a new request for
        // exactly the Permissions list; when no request was ever made both are null and the result
        // is false.
        Object before = shadowOf(activity).getLastRequestedPermission();
        button.performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest after = shadowOf(activity).getLastRequestedPermission();
        return after != before && java.util.Arrays.equals(Permissions.permissions, after.requestedPermissions);
    }

    static void grantAll() {
        // Grants every permission at the application level so later clicks find none missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.permissions);
    }

    @Test
    public void promoCardShowsTheConfigAndItsButtonOpensTheStore() {
        // An empty link2 makes the button open the store page for packageName.
        MainActivity activity = start(PROMO + "\"link2\":\"\"}");
        assertTrue(activity.getSupportActionBar() != null);
        // A null menu item is not handled and returns false.
        assertFalse(activity.onNavigationItemSelected(null));
        assertEquals(View.VISIBLE, activity.jsonCard.getVisibility());
        assertEquals("T", activity.titleText.getText().toString());
        assertEquals("D", activity.bodyText.getText().toString());
        assertEquals("Go", activity.actionButton.getText().toString());
        // Without an icon field the card keeps the splash drawable.
        assertEquals(R.drawable.splash, shadowOf(activity.iconImage.getDrawable()).getCreatedFromResId());
        activity.actionButton.performClick();
        Intent intent = next(activity);
        assertEquals("bazaar://details?id=com.promo", intent.getDataString());
        assertEquals("com.farsitel.bazaar", intent.getPackage());
    }

    @Test
    public void promoButtonOpensLink2AndFallsBackToLinkWhenTheLaunchFails() {
        MainActivity activity = start(PROMO + "\"link2\":\"https://other.example/\"}");
        // A non-empty link2 is opened instead of the store page.
        activity.actionButton.performClick();
        assertEquals("https://other.example/", next(activity).getDataString());
        // With checks on and only promo.example registered, link2 fails to launch and the button
        // falls back to link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ViewHandlers.register("https://promo.example/", "browser");
        activity.actionButton.performClick();
        assertEquals("https://promo.example/", next(activity).getDataString());
        // When neither link resolves, nothing is started.
        activity = start(PROMO.replace("promo.example", "gone.example") + "\"link2\":\"https://other.example/\"}");
        activity.actionButton.performClick();
        assertNull(next(activity));
    }

    @Test
    public void cardKeepsItsLayoutStateWithoutShowNativeOrAField() {
        // showNative false, or a missing field such as cta, leaves the card hidden.
        assertEquals(View.GONE, start(PROMO.replace("\"showNative\":true", "\"showNative\":false") + "\"link2\":\"\"}")
                .jsonCard.getVisibility());
        assertEquals(View.GONE, start(PROMO.replace("\"cta\":\"Go\",", "") + "\"link2\":\"\"}").jsonCard.getVisibility());
        // Picasso's provider is set up before an icon URL is given; the card then shows but the
        // test expects no drawable in the icon yet.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        MainActivity icon = start(PROMO + "\"icon\":\"https://img.example/i.png\",\"link2\":\"\"}");
        assertEquals(View.VISIBLE, icon.jsonCard.getVisibility());
        assertNull(icon.iconImage.getDrawable());
        // Bad JSON, a config with only enabled, and an empty string all leave the card hidden.
        MainActivity bad = start("{not json");
        assertEquals(View.GONE, bad.jsonCard.getVisibility());
        assertEquals(View.GONE, start("{\"enabled\":true}").jsonCard.getVisibility());
        MainActivity empty = start("");
        assertEquals(View.GONE, empty.jsonCard.getVisibility());
        empty.actionButton.performClick();
        // Idling advances the delays of every activity started in this test, so both the bad-JSON
        // one and the empty one show the delayed Tapsell zone, even after the hidden card's button
        // was clicked.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("YOUR_TAPSELL_DELAYED_ZONE_ID", bad.shownZoneId);
        assertEquals("YOUR_TAPSELL_DELAYED_ZONE_ID", empty.shownZoneId);
    }

    @Test
    public void afterFiveSecondsTheIntroOpensThePromotedApp() {
        // With intro true, the store page of the promoted package opens when the delay runs out,
        // and no ad zone is shown.
        MainActivity activity = start(PROMO.replace("\"intro\":false", "\"intro\":true") + "\"link2\":\"\"}");
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent intent = next(activity);
        assertEquals("bazaar://details?id=com.promo", intent.getDataString());
        assertNull(activity.shownZoneId);

        // With checks on and only the web page registered, the store intent fails and the web page
        // for the same package opens; start(null) reuses the intro config stored just before.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ViewHandlers.register("http://cafebazaar.ir/app/?id=com.promo", "browser");
        MainActivity web = start(null);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("http://cafebazaar.ir/app/?id=com.promo", next(web).getDataString());
        // When neither the store nor the web page resolves for the package, the delayed ad zone is
        // shown instead.
        MainActivity none = start(PROMO.replace("\"intro\":false", "\"intro\":true").replace("com.promo", "com.none") + "\"link2\":\"\"}");
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("YOUR_TAPSELL_DELAYED_ZONE_ID", none.shownZoneId);
    }

    @Test
    public void afterFiveSecondsWithoutIntroTheAdsAreShown() {
        MainActivity left = start(null);
        // A destroyed activity must show nothing when its delay runs out.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(left.shownZoneId);
        MainActivity activity = start(null);
        // The interstitial is loaded at start and used up by the delayed show; the Tapsell zone is
        // shown, adResponse is set and no activity is started.
        assertTrue(Adivery.isLoaded(INTERSTITIAL));
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertFalse(Adivery.isLoaded(INTERSTITIAL));
        assertEquals("YOUR_TAPSELL_DELAYED_ZONE_ID", activity.shownZoneId);
        assertTrue(activity.adResponse != null);
        assertNull(next(activity));
    }

    @Test
    public void adVisibilityFollowsBothAdStates() {
        MainActivity a = start(null);
        // Both containers start visible.
        assertEquals(View.VISIBLE, a.nativeAdContainer.getVisibility());
        assertEquals(View.VISIBLE, a.adContainer.getVisibility());
        // The steps show that nativeAdContainer follows bannerEnabled and adContainer follows
        // nativeAdLoaded; a banner error clears bannerEnabled and hides only nativeAdContainer.
        new MainAdListener(a).onError("no fill");
        assertFalse(a.bannerEnabled);
        assertEquals(View.GONE, a.nativeAdContainer.getVisibility());
        assertEquals(View.VISIBLE, a.adContainer.getVisibility());
        a.nativeAdLoaded = false;
        MainActivity.updateAdVisibility(a);
        assertEquals(View.GONE, a.nativeAdContainer.getVisibility());
        assertEquals(View.GONE, a.adContainer.getVisibility());
        a.bannerEnabled = true;
        MainActivity.updateAdVisibility(a);
        assertEquals(View.VISIBLE, a.nativeAdContainer.getVisibility());
        assertEquals(View.GONE, a.adContainer.getVisibility());
        // With nativeAdLoaded null, updateAdVisibility leaves nativeAdContainer at the visibility
        // set by hand.
        a.nativeAdLoaded = null;
        a.nativeAdContainer.setVisibility(View.INVISIBLE);
        MainActivity.updateAdVisibility(a);
        assertEquals(View.INVISIBLE, a.nativeAdContainer.getVisibility());
    }

    static Fragment prompt(MainActivity activity) {
        // Idles first so a prompt that was just shown is committed before the lookup.
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("DialogFragmentExit");
    }

    @Test
    public void backWithoutAdsPromptsAtOnceUnlessVoted() {
        MainActivity activity = start(null);
        // Using up both ads first leaves back with nothing to show, so the rate prompt opens at
        // once with state rate.
        Adivery.showAd(INTERSTITIAL);
        Adivery.showAd(APP_OPEN);
        activity.onBackPressed();
        Fragment dialog = prompt(activity);
        assertTrue(dialog instanceof RateDialog);
        assertEquals("rate", dialog.getArguments().getString("state"));
        activity.appOpenAdPending = false;

        // With voted stored, back finishes the activity without a prompt.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("voted", true).commit();
        MainActivity voted = start(null);
        Adivery.showAd(INTERSTITIAL);
        Adivery.showAd(APP_OPEN);
        voted.onBackPressed();
        assertNull(prompt(voted));
        assertTrue(voted.isFinishing());
    }

    @Test
    public void backWithTheAppOpenAdPromptsOnceWhenItCloses() {
        MainActivity old = start(null);
        Adivery.showAd(INTERSTITIAL);
        Adivery.showAd(APP_OPEN);
        // Back with no ads on this first activity sets its appOpenAdPending; it is destroyed
        // before the new activity starts.
        old.onBackPressed();
        controller.destroy();
        MainActivity activity = start(null);
        // Back while the drawer is open leaves the app-open ad loaded.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(Adivery.isLoaded(APP_OPEN));
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        // After the next back the interstitial is no longer loaded, a single RateDialog is the
        // only fragment, and only the new activity's pending flag is cleared.
        activity.onBackPressed();
        assertFalse(Adivery.isLoaded(INTERSTITIAL));
        assertTrue(prompt(activity) instanceof RateDialog);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(activity.appOpenAdPending);
        assertTrue(old.appOpenAdPending);
    }

    @Test
    public void backWithOnlyTheInterstitialPromptsOnResume() {
        MainActivity activity = start(null);
        // Only the app-open ad is used up, so back shows the interstitial and no prompt yet;
        // pausing and resuming brings the prompt and clears resumeAdPending.
        Adivery.showAd(APP_OPEN);
        activity.onBackPressed();
        assertNull(prompt(activity));
        assertFalse(Adivery.isLoaded(INTERSTITIAL));
        controller.pause().resume();
        assertTrue(prompt(activity) instanceof RateDialog);
        assertFalse(activity.resumeAdPending);
        activity.appOpenAdPending = false;
    }

    @Test
    public void permissionButtonsAskOnlyWhileOneIsMissing() {
        MainActivity activity = start(null);
        assertTrue(asks(activity, activity.permissionFab));
        assertTrue(asks(activity, activity.storageFab));
        // With only the first permission granted, a result shows a toast and makes no new request
        // while no rationale is due.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.permissions[0]);
        Object asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(0, Permissions.permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission must be required for this app", ShadowToast.getTextOfLatestToast());
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        // Once a rationale is due for the second permission, the same result asks again with
        // request code 0.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Permissions.permissions[1], true);
        activity.onRequestPermissionsResult(0, Permissions.permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        grantAll();
        assertFalse(asks(activity, activity.permissionFab));
        assertFalse(asks(activity, activity.storageFab));
    }

    @Test
    public void whatsAppButtonsToastWhenMissingAndAskWhenInstalled() {
        MainActivity activity = start(null);
        // Without the package installed, each button toasts instead of asking.
        assertFalse(asks(activity, activity.whatsAppFab));
        assertEquals("واتساپ نصب نیست", ShadowToast.getTextOfLatestToast());
        assertFalse(asks(activity, activity.whatsAppBusinessFab));
        assertEquals("واتساپ بیزینس نصب نیست", ShadowToast.getTextOfLatestToast());
        // Installing both packages makes both buttons ask.
        for (String name : new String[]{"com.whatsapp", "com.whatsapp.w4b"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        assertTrue(asks(activity, activity.whatsAppFab));
        assertTrue(asks(activity, activity.whatsAppBusinessFab));
    }

    @Test
    public void folderButtonsCreateTheFoldersOncePermitted() {
        // Each folder is emptied one level deep and removed so the test can see it being created.
        for (String dir : new String[]{StoragePaths.savedStoriesDir, StoragePaths.restoredPhotosDir}) {
            File[] files = new File(dir).listFiles();
            if (files != null) for (File f : files) f.delete();
            new File(dir).delete();
        }
        MainActivity activity = start(null);
        // Without permission the button asks and creates no folder.
        assertTrue(asks(activity, activity.savedStoriesFab));
        assertFalse(new File(StoragePaths.savedStoriesDir).exists());
        grantAll();
        // With everything granted, each button creates its folder.
        activity.savedStoriesFab.performClick();
        activity.restoredPhotosFab.performClick();
        assertTrue(new File(StoragePaths.savedStoriesDir).isDirectory());
        assertTrue(new File(StoragePaths.restoredPhotosDir).isDirectory());
    }

    @Test
    public void shareWebsiteAndRateButtons() {
        MainActivity activity = start(null);
        // Share opens a chooser whose inner text contains share_text and ends with the app's store
        // address.
        activity.shareFab.performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.share_text)));
        assertTrue(text.endsWith("https://cafebazaar.ir/app/com.app.cube.telegramgold"));

        activity.websiteFab.performClick();
        Intent web = next(activity);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://cafebazaar.ir/app/com.app.cube.telegramgold", web.getDataString());

        activity.rateFab.performClick();
        idle();
        Fragment rate = activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        assertTrue(rate instanceof RatingDialogFragment);
        assertEquals("rate", rate.getArguments().getString("state"));
    }

    @Test
    public void cleanerButtonFollowsTheApiLevelAndPermissions() {
        MainActivity activity = start(null);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to R only for this click and restored in finally so later steps run at
        // the real level; on R the button opens Android11Help.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            activity.cleanerFab.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Android11Help.class.getName(), next(activity).getComponent().getClassName());
        // At the real level with permissions missing, the button asks and the started intent is
        // the permission request.
        assertTrue(asks(activity, activity.cleanerFab));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(activity).getAction());
        grantAll();
        activity.cleanerFab.performClick();
        // With everything granted, the button opens the cleaner activity.
        assertEquals(TelgramcleanerActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
