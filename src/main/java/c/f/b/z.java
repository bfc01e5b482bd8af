package c.f.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Objects;

public abstract class z {

    /**
     * Holds a decode result: either a ready bitmap or a source to read, never both.
     */
    public static final class a_2 {
        public final Bitmap b;
        public final h.x c_4;
        public final u.d_2 a;
        public final int d;

        // Exactly one of bitmap and source must be given
        public a_2(Bitmap bitmap, h.x source, u.d_2 loadedFrom, int exifOrientation) {
            // Throws when both are null or both are set.
            if ((bitmap != null) == (source != null)) {
                throw new AssertionError();
            }
            this.b = bitmap;
            this.c_4 = source;
            this.a = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.d = exifOrientation;
        }

        public a_2(h.x source, u.d_2 loadedFrom) {
            // Results built from a source alone always carry orientation 0.
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }
    }

    public abstract boolean c(x data);

    public abstract a_2 f(x data, int networkPolicy) throws IOException;

    public int e() {
        return 0;
    }

    public boolean g(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    // Returns null when no decoding option is needed
    public static BitmapFactory.Options d(x data) {
        final boolean justBounds = data.a();
        final boolean hasConfig = data.r != null;
        BitmapFactory.Options options = null;
        // Options are created only when one of these holds; data.q sets both the purgeable and
        // input-shareable flags.
        if (justBounds || hasConfig || data.q) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            options.inInputShareable = data.q;
            options.inPurgeable = data.q;
            if (hasConfig) {
                options.inPreferredConfig = data.r;
            }
        }
        return options;
    }

    // Chooses the sample size so that the decoded image fits the requested size
    public static void a(int reqWidth, int reqHeight, int width, int height,
                                           BitmapFactory.Options options, x request) {
        // Stays 1 when the image already fits both bounds.
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio;
            final int widthRatio;
            // A zero bound leaves that side free, so only the other ratio counts.
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float)width / (float)reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                // Example: 4000x3000 into 1000x1000 gives ratios 4 and 3; request.k picks 4,
                // otherwise 3.
                sampleSize = request.k ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
            }
        }
        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these options returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    public static void b(int reqWidth, int reqHeight, BitmapFactory.Options options,
                                                     x request) {
        // outWidth and outHeight must come from an earlier bounds-only decode with these options.
        a(reqWidth, reqHeight, options.outWidth, options.outHeight, options, request);
    }
}
