/*
 * Robolectric tests drive the scanner screens from start to finish. Each test writes small files
 * onto emulated external storage or into the app's saved and restored folders, then opens a screen
 * with a scanType extra. It then steps the main looper until the background scan hides the status
 * text. Assertions read the activity's scannedItems, its adapter selection, the static toolbar and
 * the latest toast or dialog. MediaScanTask.cancelled is a static flag, so a test that needs a
 * working scan after a back press sets it to false itself.
 */
package com.app.cube.telegramgold.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.media.recovery.core.transfer.MediaScanTask;
import app.model.FileItem;
import app.transfer.CopyFilesTask;
import app.util2.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /** The app's own folders are fixed at class load, so they are emptied before each test. */
    @Before
    public void emptyAppFolders() {
        // listFiles returns null when a folder does not exist yet, hence the check. Only plain
        // files are removed this way, because delete fails on a folder that still has entries.
        for (String dir : new String[]{StoragePaths.savedStoriesDir, StoragePaths.restoredPhotosDir}) {
            File[] files = new File(dir).listFiles();
            if (files != null) for (File f : files) f.delete();
        }
    }

    /**
     * Paths that begin with SavedStories/ or RestoredPhotos/ go into the matching StoragePaths
     * folder with that prefix dropped, so "SavedStories/x.png" becomes savedStoriesDir/x.png. Any
     * other path is taken relative to external storage, so "DCIM/a.jpg" lands under its DCIM
     * folder. Each file holds its own path bytes, which makes it non-empty.
     */
    static File file(String path) throws Exception {
        File file = path.startsWith("SavedStories/") || path.startsWith("RestoredPhotos/")
                ? new File(path.startsWith("Saved") ? StoragePaths.savedStoriesDir : StoragePaths.restoredPhotosDir,
                        path.substring(path.indexOf('/') + 1))
                : new File(Environment.getExternalStorageDirectory(), path);
        // Creates missing parents such as WhatsApp/Media/.Statuses so that opening the stream does
        // not fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes());
        }
        return file;
    }

    /**
     * Seven files are written: two plain images (one inside a hidden folder), one video and one
     * text file, plus status files in the two WhatsApp status locations and in the WhatsApp
     * Business one. The expected sets in the tests come from this list; for example the photo scan
     * finds a.jpg, b.jpeg, s1.png and w1.jpg.
     */
    static void makeMedia() throws Exception {
        for (String path : new String[]{"DCIM/a.jpg", ".hidden/b.jpeg", "Movies/v.mp4", "notes.txt",
                "WhatsApp/Media/.Statuses/s1.png", "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/s2.mp4",
                "WhatsApp Business/Media/.Statuses/w1.jpg"}) {
            file(path);
        }
    }

    /**
     * Runs up to 200 rounds, each sleeping 20 ms of real time so the worker thread can progress
     * and then running 20 ms of main-looper time so that posted results and delayed UI changes
     * take effect. That gives about four seconds before the final assert fails the test.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start and resume, which is where the screen reads
     * scanType and starts its scan.
     */
    static <T extends Activity> T open(Class<T> type, String scanType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("scanType", scanType);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Keeping only file names in a sorted set makes comparisons ignore order and folder. Two items
     * with the same name in different folders therefore count once.
     */
    static TreeSet<String> names(ArrayList<FileItem> items) {
        TreeSet<String> names = new TreeSet<>();
        for (FileItem item : items) names.add(new File(item.path).getName());
        return names;
    }

    /** Opens the screen and waits for its scan to end and the loading image to fade. */
    static <T extends Activity> T scanned(Class<T> type, String scanType) throws Exception {
        T activity = open(type, scanType);
        View status = activity.findViewById(com.app.cube.telegramgold.R.id.status_text);
        // The scan is treated as finished once the status text is GONE.
        waitFor(() -> status.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        return activity;
    }

    static ScannerActivity scan(String type) throws Exception {
        return scanned(ScannerActivity.class, type);
    }

    @Test
    public void eachScanTypeFindsExactlyItsFiles() throws Exception {
        makeMedia();
        ScannerActivity photos = scan("photo");
        // b.jpeg is found even though it sits in a hidden folder, and notes.txt never is.
        assertEquals(new TreeSet<>(Arrays.asList("a.jpg", "b.jpeg", "s1.png", "w1.jpg")), names(photos.scannedItems));
        // The status text keeps the final count of 4 after the scan ends, and the count text shows
        // the same number.
        assertEquals("4 در حال اسکن...", photos.statusText.getText().toString());
        assertEquals(View.GONE, photos.loadingImage.getVisibility());
        assertEquals("4  فایل پیدا شد  ", photos.countText.getText().toString());
        assertEquals(new TreeSet<>(Arrays.asList("v.mp4", "s2.mp4")), names(scan("video").scannedItems));
        // wAppStories takes images and videos from both WhatsApp status locations but not from the
        // Business folder, and wbAppStories takes only the Business one.
        assertEquals(new TreeSet<>(Arrays.asList("s1.png", "s2.mp4")), names(scan("wAppStories").scannedItems));
        assertEquals(new TreeSet<>(Arrays.asList("w1.jpg")), names(scan("wbAppStories").scannedItems));
        // Written after the earlier scans, so only the savedStories scan can see it.
        file("SavedStories/x.png");
        assertEquals(new TreeSet<>(Arrays.asList("x.png")), names(scan("savedStories").scannedItems));

        // An unrecognised type finishes no scan, so a fixed short wait is used instead of waitFor,
        // and both views are expected to stay visible.
        ScannerActivity unknown = open(ScannerActivity.class, "music");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, unknown.statusText.getVisibility());
        assertEquals(View.VISIBLE, unknown.loadingImage.getVisibility());
    }

    @Test
    public void tapAndSelectAllChangeTheSelectionAndTheToolbar() throws Exception {
        makeMedia();
        ScannerActivity activity = scan("photo");
        // A null convertView makes the adapter build a fresh row bound to item 0, and clicking its
        // image toggles that item's selection.
        View row = activity.adapter.getView(0, null, activity.gridView);
        row.findViewById(com.app.cube.telegramgold.R.id.imageView1).performClick();
        assertTrue(activity.scannedItems.get(0).selected);
        assertEquals("1 مورد انتخاب شد  ", ScannerActivity.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, ScannerActivity.toolbar.getVisibility());
        // A row built after selection shows its checkbox, so row views reflect the item's selected
        // flag.
        assertEquals(View.VISIBLE, activity.adapter.getView(0, null, activity.gridView)
                .findViewById(com.app.cube.telegramgold.R.id.cb).getVisibility());
        // The same row is clicked again; with nothing left selected the static toolbar is hidden.
        row.findViewById(com.app.cube.telegramgold.R.id.imageView1).performClick();
        assertFalse(activity.scannedItems.get(0).selected);
        assertEquals(View.GONE, ScannerActivity.toolbar.getVisibility());

        // The select-all checkbox selects all four scanned items, and unchecking it clears them
        // all.
        activity.checkBox.setChecked(true);
        assertEquals(4, activity.adapter.getSelectedItems().size());
        assertEquals("4 مورد انتخاب شد  ", ScannerActivity.toolbar.getTitle().toString());
        activity.checkBox.setChecked(false);
        assertEquals(0, activity.adapter.getSelectedItems().size());
        assertEquals(View.GONE, ScannerActivity.toolbar.getVisibility());
    }

    @Test
    public void copyActionCopiesTheSelectionIntoRestoredPhotos() throws Exception {
        // Writes 100 files that alternate between .jpg for even i and .mp4 for odd i, giving 50 of
        // each.
        for (int i = 0; i < 100; i++) file("SavedStories/s" + i + (i % 2 == 0 ? ".jpg" : ".mp4"));
        ScannerActivity activity = scan("savedStories");
        activity.checkBox.setChecked(true);
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(com.app.cube.telegramgold.R.id.copy_action)));
        // This toast is read straight after the action, before the worker copies anything. The
        // completion toast is checked only after the selection has emptied.
        assertEquals(" زمان تقریبی: 1 دقیقه ", ShadowToast.getTextOfLatestToast());
        // The end of the copy is detected by the adapter's selection becoming empty.
        waitFor(() -> activity.adapter.getSelectedItems().isEmpty());
        String[] copies = new File(StoragePaths.restoredPhotosDir).list();
        assertEquals(100, copies.length);
        // Copies keep their extensions, so the 50/50 split survives the copy.
        assertEquals(50, Arrays.stream(copies).filter(n -> n.endsWith(".mp4")).count());
        assertEquals(50, Arrays.stream(copies).filter(n -> n.endsWith(".jpg")).count());
        assertEquals("با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyKeepsANameWithoutExtensionAndReportsAFailedFile() throws Exception {
        // The music screen serves only as a host activity, because its scan never completes and so
        // does not touch the folders.
        ScannerActivity activity = open(ScannerActivity.class, "music");
        // The folder name a.b holds a dot but the file name does not, so the copy must not take an
        // extension from the parent path.
        File plain = file("a.b/plain");
        // The second item points to a file that does not exist, so one copy succeeds and one
        // fails. The test waits for the error toast rather than the success one.
        new CopyFilesTask(activity, new ArrayList<>(Arrays.asList(new FileItem(plain.getPath(), true),
                new FileItem(plain.getParent() + "/gone.jpg", true))), null).execute();
        waitFor(() -> "خطا در انجام عملیات".equals(ShadowToast.getTextOfLatestToast()));
        String[] copies = new File(StoragePaths.restoredPhotosDir).list();
        assertEquals(1, copies.length);
        assertFalse(copies[0].contains("."));
    }

    @Test
    public void backCancelsTheScanAndACancelledScanStops() throws Exception {
        makeMedia();
        ScannerActivity activity = scan("photo");
        // A back press sets the static cancelled flag and finishes the screen.
        activity.onBackPressed();
        assertTrue(MediaScanTask.cancelled);
        assertTrue(activity.isFinishing());
        // doInBackground is called directly on the test thread. While the flag is set it returns
        // nothing, and once the flag is cleared the "all" type yields 4 items from makeMedia.
        assertTrue(new MediaScanTask(activity, activity.scanHandler).doInBackground("all").isEmpty());
        MediaScanTask.cancelled = false;
        assertEquals(4, new MediaScanTask(activity, activity.scanHandler).doInBackground("all").size());
    }

    @Test
    public void scanTypeRulesPickFoldersAndKinds() throws Exception {
        makeMedia();
        file("RestoredPhotos/r.mp4");
        file("RestoredPhotos/old.JPG");
        // Clears a cancel that an earlier back-press test may have left set, because otherwise the
        // scan below returns nothing.
        MediaScanTask.cancelled = false;
        ScannerActivity activity = scan("photo");
        // The restored type lists both videos and images from the restored folder, including the
        // upper-case .JPG.
        assertEquals(new TreeSet<>(Arrays.asList("r.mp4", "old.JPG")),
                names(new MediaScanTask(activity, activity.scanHandler).doInBackground("restored")));
        assertTrue(new MediaScanTask(activity, activity.scanHandler).doInBackground("other").isEmpty());
        // Extension matching ignores case and looks only at the last extension, so clip.MP4 is a
        // video while clip.mp4.txt is not media.
        assertTrue(MediaScanTask.matches("clip.MP4", MediaScanTask.VIDEOS));
        assertFalse(MediaScanTask.matches("clip.mp4.txt", MediaScanTask.MEDIA));
    }

    @Test
    public void restoredScreenDeletesTheSelectionAfterYes() throws Exception {
        file("SavedStories/x.png");
        file("RestoredPhotos/r.mp4");
        file("RestoredPhotos/r2.jpg");
        // With savedStories the restored screen still lists only the saved folder, which holds
        // x.png.
        assertEquals(new TreeSet<>(Arrays.asList("x.png")), names(scanned(RestoredScannerActivity.class, "savedStories").scannedItems));
        RestoredScannerActivity activity = scanned(RestoredScannerActivity.class, "restored");
        assertEquals(new TreeSet<>(Arrays.asList("r.mp4", "r2.jpg")), names(activity.scannedItems));
        activity.adapter.getView(0, null, activity.gridView).findViewById(com.app.cube.telegramgold.R.id.imageView1).performClick();
        // The path is kept so that the file's existence can be checked after each dialog answer.
        String chosen = activity.adapter.getSelectedItems().get(0).path;
        assertEquals("1 مورد انتخاب شد  ", RestoredScannerActivity.toolbar.getTitle().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(com.app.cube.telegramgold.R.id.delete_action));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and the chosen file stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dialog's posted callbacks before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(chosen).exists());
        activity.onOptionsItemSelected(new RoboMenuItem(com.app.cube.telegramgold.R.id.delete_action));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(chosen).exists());
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("restored", again.getStringExtra("scanType"));
        activity = scanned(RestoredScannerActivity.class, "restored");
        assertEquals(1, activity.scannedItems.size());
        activity.onBackPressed();
        // Back on this screen clears the static toolbar to null as well as cancelling the scan.
        assertNull(RestoredScannerActivity.toolbar);
        assertTrue(MediaScanTask.cancelled);
    }

    @Test
    public void gridThumbnailsLoadForImagesAndVideos() throws Exception {
        makeMedia();
        // wAppStories yields s1.png and s2.mp4, one image and one video, so both thumbnail paths
        // are exercised.
        ScannerActivity activity = scan("wAppStories");
        waitFor(() -> activity.gridView.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ImageView thumb = activity.gridView.getChildAt(i).findViewById(com.app.cube.telegramgold.R.id.imageView1);
            // Thumbnails are set some time after the grid lays out its rows, so each one is polled
            // separately.
            waitFor(() -> thumb.getDrawable() != null);
            assertNotNull(thumb.getDrawable());
        }
    }
}
