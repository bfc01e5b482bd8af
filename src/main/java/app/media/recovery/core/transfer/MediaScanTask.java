/*
 * Recursively walks the external-storage folders picked by a scan-type string and gathers files
 * whose names end with one of the chosen extensions into a FileItem list. doInBackground picks the
 * folders and extension set, walk recurses through them, and onPostExecute runs on the main thread
 * to hand the finished list to the handler. The static cancelled flag is shared by every task and
 * is read before each directory entry, so setting it ends any walk in progress.
 */
package app.media.recovery.core.transfer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import app.model.FileItem;
import app.util2.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Walks the folders of one scan type and collects the matching media files. Progress goes to the
 * handler as what=3000 with the count so far, the list as what=1000 at the end.
 */
public class MediaScanTask extends AsyncTask<String, Void, ArrayList<FileItem>> {

    /** Set by a screen that is left; the walk stops at the next file. */
    public static boolean cancelled = false;

    /**
     * Suffixes are compared against the lowercased name, so they must be written in lower case;
     * the "all" scan uses only these image suffixes.
     */
    public static final String[] IMAGES = {".jpg", ".jpeg", ".png"};
    public static final String[] VIDEOS = {".mp4"};
    /**
     * Status, saved and restored scans accept both the image suffixes and video.
     */
    public static final String[] MEDIA = {".jpg", ".jpeg", ".png", ".mp4"};

    public final Handler handler;
    /**
     * Filled by walk across every folder of one scan; doInBackground returns this same list.
     */
    public final ArrayList<FileItem> found = new ArrayList<>();

    public MediaScanTask(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public ArrayList<FileItem> doInBackground(String... types) {
        // The status folders are built under the external storage root, while the saved and
        // restored scans use the absolute folders from StoragePaths instead.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Only the first argument is read; an unknown type falls to default, and the result is an
        // empty list.
        switch (types[0]) {
            case "all":
                walk(new File(root), IMAGES);
                break;
            case "video":
                walk(new File(root), VIDEOS);
                break;
            case "wAppStories":
                // Both the root-level location and the one under Android/media are walked, so
                // files from either layout end up in one list; a folder that does not exist adds
                // nothing, because listFiles returns null.
                walk(new File(root, "WhatsApp/Media/.Statuses"), MEDIA);
                walk(new File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"), MEDIA);
                break;
            case "wbAppStories":
                walk(new File(root, "WhatsApp Business/Media/.Statuses"), MEDIA);
                walk(new File(root, "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"), MEDIA);
                break;
            case "savedStories":
                walk(new File(StoragePaths.savedStoriesDir), MEDIA);
                break;
            case "restored":
                walk(new File(StoragePaths.restoredPhotosDir), MEDIA);
                break;
            default:
                break;
        }
        return found;
    }

    public void walk(File folder, String[] extensions) {
        // listFiles gives null when the path does not exist, is not a directory or cannot be read,
        // and walk then returns without adding anything.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (cancelled) {
                return;
            }
            if (file.isDirectory()) {
                walk(file, extensions);
            } else if (matches(file.getName(), extensions)) {
                found.add(new FileItem(file.getAbsolutePath(), false));
                // The new size is boxed as the message obj, so the third match posts 3.
                handler.obtainMessage(3000, found.size()).sendToTarget();
            }
        }
    }

    public static boolean matches(String name, String[] extensions) {
        // Locale.US keeps lowercasing the same whatever the device locale, so "PHOTO.JPG" becomes
        // "photo.jpg" and matches ".jpg".
        String lower = name.toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(ArrayList<FileItem> items) {
        // items is the list that doInBackground returned, which is the found field.
        handler.obtainMessage(1000, items).sendToTarget();
    }
}
