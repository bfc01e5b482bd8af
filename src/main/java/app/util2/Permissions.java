/*
 * Holds a shared array of three permission names: external storage read and write, and internet.
 */
package app.util2;

public class Permissions {
    public static final String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.INTERNET};

}
