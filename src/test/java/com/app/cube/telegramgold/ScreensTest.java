/*
 * Tests the Telegram cleaner screen against files written under the Telegram folder on emulated
 * external storage, and then the help, about and Wpdirect screens. Cleaning runs on a worker
 * thread and reports by toast, so tests poll for the toast before checking sizes or files. Ad
 * state is checked through Adivery.isLoaded and the zone fields the screens store.
 */
package com.app.cube.telegramgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.adivery.sdk.Adivery;
import com.app.cube.telegramgold.Activities.AboutActivity;
import com.app.cube.telegramgold.Activities.Android11Help;
import com.app.cube.telegramgold.Activities.MainActivity;
import com.app.cube.telegramgold.Activities.Wpdirect;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The folder the cleaner measures and empties; the category folders below it use the Telegram
     * Documents, Images, Video and Audio names.
     */
    static final File TELEGRAM = new File(Environment.getExternalStorageDirectory(),
            "Android/data/org.telegram.messenger/files/Telegram");

    /**
     * setLength gives the file exactly the requested size without writing any data, so sizes in
     * megabytes cost little.
     */
    static File write(File folder, String name, long bytes) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    /** Waits for the cleaning started on a worker thread to report that it is done. */
    static void waitForClean() throws Exception {
        // Unlike the scanner test's waitFor this does not assert, so when the success toast never
        // comes it runs the full 200 rounds of about four seconds and the caller checks the
        // outcome.
        for (int i = 0; i < 200 && !"انجام شد".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void cleanerShowsSizesAndCleanDeletesFilesButKeepsFolders() throws Exception {
        // Sizes in bytes: 1048576 at top level, 2097162 documents, 500000 images, 3145728 video
        // inside a nested folder and 2048 audio, 6793514 in total.
        write(TELEGRAM, "top.bin", 1024 * 1024);
        write(new File(TELEGRAM, "Telegram Documents"), "a.pdf", 2 * 1024 * 1024 + 10);
        write(new File(TELEGRAM, "Telegram Images"), "b.jpg", 500_000);
        write(new File(TELEGRAM, "Telegram Video/deep"), "c.mp4", 3 * 1024 * 1024);
        write(new File(TELEGRAM, "Telegram Audio"), "d.mp3", 2048);
        TelgramcleanerActivity cleaner = Robolectric.setupActivity(TelgramcleanerActivity.class);
        // 6793514 / 1048576 is about 6.48 yet shows as 6 MB, so the fraction is dropped. The
        // top-level file counts toward the total only, not toward any category.
        assertEquals("حجم فایل های تلگرام  6 MB", text(cleaner.totalSizeText));
        assertEquals("2 MB\nمستندات", text(cleaner.documentsText));
        // 500000 / 1024 is about 488.3, shown as 488 KB; the other categories divide to exact or
        // near-exact units such as 2 MB and 2 KB.
        assertEquals("488 KB\nتصاویر", text(cleaner.imagesText));
        assertEquals("3 MB\nفیلم ها", text(cleaner.videosText));
        assertEquals("2 KB\nآهنگ ها", text(cleaner.audioText));

        cleaner.cleanButton.performClick();
        // Straight after the click the sizes are unchanged, because cleaning has not yet run on
        // the worker.
        assertEquals("2 MB\nمستندات", text(cleaner.documentsText));
        waitForClean();
        assertEquals("0 KB\nمستندات", text(cleaner.documentsText));
        assertEquals("حجم فایل های تلگرام  0 KB", text(cleaner.totalSizeText));
        // Files are deleted but folders stay, including the empty nested deep folder.
        assertTrue(new File(TELEGRAM, "Telegram Video/deep").isDirectory());
        assertEquals(0, new File(TELEGRAM, "Telegram Video/deep").list().length);
        assertEquals("انجام شد", ShadowToast.getTextOfLatestToast());

        // Back starts MainActivity and finishes the cleaner.
        cleaner.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(cleaner).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cleaner.isFinishing());
    }

    @Test
    public void cleanerWithoutTelegramShowsTheErrorAndItsInterstitialAfterHalfASecond() throws Exception {
        TelgramcleanerActivity cleaner = Robolectric.setupActivity(TelgramcleanerActivity.class);
        assertEquals("حجم فایل های تلگرام  0 KB", text(cleaner.totalSizeText));
        // The placement reports loaded right after setup and not loaded once 500 ms of main-looper
        // time have passed.
        assertTrue(Adivery.isLoaded("YOUR_ADIVERY_PLACEMENT_ID"));
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertFalse(Adivery.isLoaded("YOUR_ADIVERY_PLACEMENT_ID"));
        assertEquals("YOUR_TAPSELL_ZONE_ID", cleaner.zoneId);
        cleaner.cleanButton.performClick();
        waitForClean();
        // showedToast checks every toast shown, not only the latest, for the error reported when
        // the Telegram folder is missing.
        assertTrue(ShadowToast.showedToast("خطا در انجام عملیات احتمالا تلگرام رسمی نصب نیست"));
    }

    @Test
    public void folderSizeRules() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "sizes");
        write(folder, "a", 300);
        write(new File(folder, "sub"), "b", 700);
        // Size is summed through subfolders, 300 + 700 = 1000, and a missing folder counts as 0.
        assertEquals(1000, TelgramcleanerActivity.calculateFolderSize(folder));
        assertEquals(0, TelgramcleanerActivity.calculateFolderSize(new File(folder, "missing")));
    }

    @Test
    public void helpAboutAndWpdirectScreens() {
        Android11Help help = Robolectric.setupActivity(Android11Help.class);
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idles, the help screen's interstitial placement no longer reports
        // loaded, and the screen records its zone id.
        assertFalse(Adivery.isLoaded("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID"));
        assertEquals("YOUR_TAPSELL_HELP_ZONE_ID", help.shownZoneId);
        help.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());

        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        ActionBar bar = about.getSupportActionBar();
        // The about screen turns on home-as-up, names MainActivity as its parent, and reports the
        // home item as handled.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(), about.getSupportParentActivityIntent().getComponent().getClassName());
        assertTrue(about.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));

        Wpdirect wpdirect = Robolectric.setupActivity(Wpdirect.class);
        ViewGroup content = wpdirect.findViewById(android.R.id.content);
        // The Wpdirect screen puts exactly one root view into its content frame.
        assertEquals(1, content.getChildCount());
    }
}
