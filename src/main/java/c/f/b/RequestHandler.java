/*
 * Defines the base for image-loading handlers used with Picasso requests. canHandleRequest says
 * whether a handler takes a Request, and load returns a Result that holds either a decoded Bitmap
 * or an okio Source, plus where the image came from. The retry hooks default to no retries. The
 * static helpers are meant to be used in order: createBitmapOptions builds the options, a bounds
 * decode fills the image size, and calculateInSampleSize then sets the sample size and turns off
 * bounds-only decoding.
 */
package c.f.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.io.IOException;
import java.util.Objects;

public abstract class RequestHandler {

    public static final class Result {
        public final Bitmap bitmap;
        public final okio.Source source;
        public final Picasso.LoadedFrom loadedFrom;
        public final int exifOrientation;

        // Exactly one of bitmap and source must be given
        public Result(Bitmap bitmap, okio.Source source, Picasso.LoadedFrom loadedFrom, int exifOrientation) {
            // The comparison is true when both are null or both are set, so either case throws
            // AssertionError.
            if ((bitmap != null) == (source != null)) {
                throw new AssertionError();
            }
            this.bitmap = bitmap;
            this.source = source;
            this.loadedFrom = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.exifOrientation = exifOrientation;
        }

        public Result(okio.Source source, Picasso.LoadedFrom loadedFrom) {
            // A result built from a Source alone carries no EXIF rotation, so exifOrientation is
            // 0.
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }
    }

    public abstract boolean canHandleRequest(Request data);

    public abstract Result load(Request data, int networkPolicy) throws IOException;

    /**
     * By default a handler gets no retries, and shouldRetry refuses whatever the airplane mode or
     * network state; subclasses override both.
     */
    public int getRetryCount() {
        return 0;
    }

    public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    // Returns null when no decoding option is needed
    public static BitmapFactory.Options createBitmapOptions(Request data) {
        // A requested size turns on bounds-only decoding, so the first decode fills outWidth and
        // outHeight without allocating pixels.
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
    public static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height,
                                           BitmapFactory.Options options, Request request) {
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio;
            final int widthRatio;
            // With reqHeight 0 only the width limits the result: a 4000x3000 image into width 1000
            // gives 4000 / 1000 = 4.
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
        // Clearing the bounds flag makes the next decode with these same options return pixels.
        options.inJustDecodeBounds = false;
    }

    public static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options,
                                                     Request request) {
        // This overload reads outWidth and outHeight, so it must follow a decode made with
        // inJustDecodeBounds set.
        calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options, request);
    }
}
