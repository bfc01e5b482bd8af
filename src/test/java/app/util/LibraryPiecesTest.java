/*
 * Robolectric tests, run at hdpi, for small adapter and helper classes: ad-event forwarders, the
 * app's Glide request types, Picasso decode options and sample sizes, the landing-URL redirect
 * that narrows a chooser to listed packages, and the storage-path and numeric helpers. Each test
 * builds its object directly and asserts on the returned values, the started intent or the
 * callbacks reached.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;

import app.ads.callbacks.AdColonyRewardForwarder;
import app.ads.callbacks.AdiveryNativeForwarder;
import app.media.grid.GlideRequestBuilder;
import app.media.grid.GlideRequestManager;
import app.media.grid.GlideRequestOptions;
import app.util2.StoragePaths;

import c.f.b.RequestHandler;

import com.adcolony.sdk.AdColonyReward;
import com.adivery.sdk.AdiveryNativeCallback;
import com.adivery.sdk.LandingRedirect;
import com.adivery.sdk.d1$a;
import com.google.android.gms.ads.nativead.NativeAd;
import com.bumptech.glide.Glide;
import com.app.cube.telegramgold.ViewHandlers;
import com.bumptech.glide.RequestManager;
import com.squareup.picasso.Request;

import ir.tapsell.sdk.util.NativeUtilsKt;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class LibraryPiecesTest {
    /**
     * Landing address shared by the redirect tests; ViewHandlers registers handlers for it.
     */
    static final String URL = "https://landing.example/offer";

    @Test
    public void adForwardersHandEachEventToTheirCallback() {
        // Slot 0 receives the reward and slot 1 the native ad, so each forwarder's delivery can be
        // checked on its own.
        Object[] got = new Object[2];
        AdColonyReward reward = new AdColonyReward();
        // Each forwarder must pass on the very object it received, which assertSame checks.
        new AdColonyRewardForwarder(new d1$a() {
            @Override
            public void onReward(AdColonyReward r) {
                got[0] = r;
            }
        }).onReward(reward);
        NativeAd ad = new NativeAd() {};
        new AdiveryNativeForwarder(new AdiveryNativeCallback() {
            @Override
            public void onAdLoaded(NativeAd loaded) {
                got[1] = loaded;
            }
        }).onNativeAdLoaded(ad);
        assertSame(reward, got[0]);
        assertSame(ad, got[1]);
    }

    @Test
    public void glideHandsOutTheAppsRequestTypes() {
        Application app = RuntimeEnvironment.getApplication();
        // Glide.with goes through the app's module, so the manager and every builder it returns
        // must be the app's subclasses.
        RequestManager manager = Glide.with(app);
        assertTrue(manager instanceof GlideRequestManager);
        assertTrue(manager.load("https://img.example/a.png") instanceof GlideRequestBuilder);
        assertTrue(manager.asBitmap() instanceof GlideRequestBuilder);
        assertTrue(manager.load(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)) instanceof GlideRequestBuilder);

        GlideRequestOptions options = new GlideRequestOptions().centerInside().error(7).skipMemoryCache(true);
        // clone gives a separate but equal object that keeps the error id and the skip-cache flag.
        GlideRequestOptions copy = options.clone();
        assertNotSame(options, copy);
        assertEquals(options, copy);
        assertEquals(7, copy.getErrorId());
        assertTrue(copy.isSkipMemoryCacheSet());
        GlideRequestOptions auto = new GlideRequestOptions().autoClone();
        // After autoClone, a change returns a new object instead of altering the receiver.
        assertNotSame(auto, auto.fitCenter());
        GlideRequestOptions locked = new GlideRequestOptions().lock();
        // A locked object throws IllegalStateException on a further change; reaching the
        // AssertionError means it did not.
        try {
            locked.circleCrop();
            throw new AssertionError("a locked options object changed");
        } catch (IllegalStateException expected) {
        }
        // applyOptions carries the skip-cache flag over onto a fresh object.
        assertTrue(new GlideRequestOptions().applyOptions(copy).isSkipMemoryCacheSet());
    }

    @Test
    public void picassoDecodeOptionsAndSampleSize() {
        Uri uri = Uri.parse("https://img.example/a.png");
        // With no size, config or purgeable flag, createBitmapOptions returns null.
        assertNull(RequestHandler.createBitmapOptions(new Request.Builder(uri).build()));
        // A resize alone asks for a bounds-only decode.
        BitmapFactory.Options bounds = RequestHandler.createBitmapOptions(new Request.Builder(uri).resize(100, 50).build());
        assertTrue(bounds.inJustDecodeBounds);
        // Config and purgeable without a size give a full decode with the preferred config and
        // both purgeable flags.
        BitmapFactory.Options config = RequestHandler.createBitmapOptions(new Request.Builder(uri).config(Bitmap.Config.RGB_565).purgeable().build());
        assertFalse(config.inJustDecodeBounds);
        assertEquals(Bitmap.Config.RGB_565, config.inPreferredConfig);
        assertTrue(config.inPurgeable && config.inInputShareable);

        Request crop = new Request.Builder(uri).resize(1000, 1000).centerCrop().build();
        Request inside = new Request.Builder(uri).resize(1000, 1000).centerInside().build();
        BitmapFactory.Options o = new BitmapFactory.Options();
        // 4000x3000 into 1000x1000 gives ratios 4 and 3; center crop takes the smaller, 3, and the
        // bounds flag is cleared.
        RequestHandler.calculateInSampleSize(1000, 1000, 4000, 3000, o, crop);
        assertEquals(3, o.inSampleSize);
        assertFalse(o.inJustDecodeBounds);
        RequestHandler.calculateInSampleSize(1000, 1000, 4000, 3000, o, inside);
        assertEquals(4, o.inSampleSize);
        // A zero width bound uses only the height: 3000 / 1000 = 3.
        RequestHandler.calculateInSampleSize(0, 1000, 4000, 3000, o, crop);
        assertEquals(3, o.inSampleSize);
        // A zero height bound uses only the width: 4000 / 1000 = 4.
        RequestHandler.calculateInSampleSize(1000, 0, 4000, 3000, o, crop);
        assertEquals(4, o.inSampleSize);
        // 800x600 already fits within 1000x1000, so the size stays 1.
        RequestHandler.calculateInSampleSize(1000, 1000, 800, 600, o, crop);
        assertEquals(1, o.inSampleSize);
    }

    /**
     * Runs the redirect on the given JSON and returns the intent it started, or null if none.
     */
    static Intent open(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new LandingRedirect(new JSONObject(json)).openLandingUrl(app);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void landingRedirectLimitsTheChooserToListedPackages() throws Exception {
        // Without intent_packages the address opens as a plain view intent with the new-task flag,
        // which is needed because it is started from the application context.
        Intent plain = open("{\"landing_url\":\"" + URL + "\"}");
        assertEquals(Intent.ACTION_VIEW, plain.getAction());
        assertEquals(URL, plain.getDataString());
        assertTrue((plain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Two handlers are registered; listing only a package that handles nothing still gives the
        // plain view intent.
        ViewHandlers.register(URL, "com.browser.one");
        ViewHandlers.register(URL, "com.browser.two");
        assertEquals(URL, open("{\"landing_url\":\"" + URL + "\",\"intent_packages\":[\"com.other\"]}").getDataString());
        // Listing one of the two handlers gives a chooser that excludes the other, so only the
        // listed package is offered.
        Intent chooser = open("{\"landing_url\":\"" + URL + "\",\"intent_packages\":[\"com.browser.two\"]}");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Parcelable[] excluded = chooser.getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS);
        assertArrayEquals(new Parcelable[]{new ComponentName("com.browser.one", "com.browser.one.Main")}, excluded);
    }

    @Test
    public void stringHelperAndStoragePaths() {
        // root is the parent of the external storage directory; the saved folder must lie under
        // it.
        String root = Environment.getExternalStorageDirectory().getParent();
        assertTrue(StoragePaths.restoredPhotosDir.endsWith(File.separator + "RestoredPhotos"));
        assertTrue(StoragePaths.savedStoriesDir.endsWith(File.separator + "SavedStories"));
        // Both folders must share one parent directory.
        assertEquals(new File(StoragePaths.restoredPhotosDir).getParent(), new File(StoragePaths.savedStoriesDir).getParent());
        assertTrue(StoragePaths.savedStoriesDir.startsWith(root));
        // Fixed inputs with their expected results for the numeric helpers and the class-name
        // appender.
        assertEquals(10f, StringHelper.mapValue(5, 2, 3, 1), 0f);
        assertEquals(11, StringHelper.scaleIntWithOffset(7, 3, 2, 1));
        assertEquals("x:String.String;", StringHelper.appendClassNames(String.class, new StringBuilder("x:"), ".", ";"));
        View view = new View(RuntimeEnvironment.getApplication());
        // At hdpi the density is 1.5, so 3 dp is 4.5 px; the app helper and the Tapsell utility
        // must agree.
        assertEquals(4.5f, StringHelper.toPixels(view, 3f), 0.001f);
        assertEquals(4.5f, NativeUtilsKt.dpToPx(view.getResources(), 3f), 0.001f);
    }
}
