package c.f.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.io.IOException;
import java.util.Objects;

public abstract class z {

    /**
     * Holds a decode result: either a ready bitmap or a source to read, never both.
     */
    public static final class a_2 {
        public final Bitmap b;
        public final okio.Source c_4;
        public final Picasso.LoadedFrom a;
        public final int d;

        // Exactly one of bitmap and source must be given
        public a_2(Bitmap bitmap, okio.Source source, Picasso.LoadedFrom loadedFrom, int exifOrientation) {
            // Throws when both are null or both are set.
            if ((bitmap != null) == (source != null)) {
                throw new AssertionError();
            }
            this.b = bitmap;
            this.c_4 = source;
            this.a = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.d = exifOrientation;
        }

        public a_2(okio.Source source, Picasso.LoadedFrom loadedFrom) {
            // Results built from a source alone always carry orientation 0.
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }
    }

    public abstract boolean c(Request data);

    public abstract a_2 f(Request data, int networkPolicy) throws IOException;

    public int e() {
        return 0;
    }

    public boolean g(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    // Returns null when no decoding option is needed
    public static BitmapFactory.Options d(Request data) {
        final boolean justBounds = data.hasSize();
        final boolean hasConfig = data.config != null;
        BitmapFactory.Options options = null;
        // Options are created only when one of these holds; data.purgeable sets both the purgeable and
        // input-shareable flags.
        if (justBounds || hasConfig || data.purgeable) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            options.inInputShareable = data.purgeable;
            options.inPurgeable = data.purgeable;
            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        }
        return options;
    }

    // Chooses the sample size so that the decoded image fits the requested size
    public static void a(int reqWidth, int reqHeight, int width, int height,
                                           BitmapFactory.Options options, Request request) {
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
                // Example: 4000x3000 into 1000x1000 gives ratios 4 and 3; request.centerInside picks 4,
                // otherwise 3.
                sampleSize = request.centerInside ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
            }
        }
        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these options returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    public static void b(int reqWidth, int reqHeight, BitmapFactory.Options options,
                                                     Request request) {
        // outWidth and outHeight must come from an earlier bounds-only decode with these options.
        a(reqWidth, reqHeight, options.outWidth, options.outHeight, options, request);
    }
}
