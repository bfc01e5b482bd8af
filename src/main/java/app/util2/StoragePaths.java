/*
 * Builds two folder paths under the external storage root when the class loads; CopyFilesTask
 * copies into restoredPhotosDir.
 */
package app.util2;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static final String restoredPhotosDir = Environment.getExternalStorageDirectory() + File.separator + "RestoredPhotos";
    public static final String savedStoriesDir = Environment.getExternalStorageDirectory() + File.separator + "SavedStories";
}
