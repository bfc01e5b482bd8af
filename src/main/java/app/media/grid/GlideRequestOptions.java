/*
 * Narrows the return type of the RequestOptions builder methods it overrides to
 * GlideRequestOptions, so chained option calls keep the subtype. Each override delegates to the
 * base method and casts its result. The cast holds because the base returns either this object or,
 * when auto-cloning, a clone that keeps this runtime class. GlideRequestManager uses applyOptions
 * to turn a plain RequestOptions into an instance of this class.
 */
package app.media.grid;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions apply(BaseRequestOptions other) {
        return (GlideRequestOptions)super.apply(other);
    }

    @Override
    public GlideRequestOptions autoClone() {
        // Once auto-clone is on, later modifying calls work on a copy and leave this locked
        // instance unchanged.
        return (GlideRequestOptions)super.autoClone();
    }

    @Override
    public GlideRequestOptions clone() {
        // Object.clone keeps the runtime class, so the copy is again a GlideRequestOptions and the
        // cast cannot fail.
        return (GlideRequestOptions)super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions)super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions lock() {
        // After locking, modifying calls fail unless auto-clone was enabled, so a caller that
        // needs changes clones first.
        return (GlideRequestOptions)super.lock();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions)super.centerInside();
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions)super.fitCenter();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions)super.circleCrop();
    }

    @Override
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        // Width and height are the target size in pixels that the image is decoded for, instead of
        // the view's measured size.
        return (GlideRequestOptions)super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions)super.error(resourceId);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions)super.priority(priority);
    }

    @Override
    public GlideRequestOptions set(Option option, Object value) {
        // The value is stored under the option's key and replaces any earlier value for that key.
        return (GlideRequestOptions)super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions)super.signature(signature);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions)super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequestOptions transform(Transformation transformation) {
        // The public single-transformation form marks the transformation as required.
        return (GlideRequestOptions)super.transform(transformation);
    }

    /**
     * Gives the same result as apply. GlideRequestManager calls it to copy a plain options object
     * into this subtype.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> other) {
        return (GlideRequestOptions)super.apply(other);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideRequestOptions)super.useAnimationPool(useAnimationPool);
    }
}
