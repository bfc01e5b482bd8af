package app.media.grid;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override narrows the superclass result to GlideRequestOptions so that chained calls keep
 * this type. A superclass returning another type would throw ClassCastException at the cast.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public BaseRequestOptions apply(BaseRequestOptions other) {
        return (GlideRequestOptions)super.apply(other);
    }

    @Override
    public BaseRequestOptions b() {
        return (GlideRequestOptions)super.b();
    }

    @Override
    public Object clone() {
        // clone is routed through d_5, so both give the same result.
        return (GlideRequestOptions)super.d_5();
    }

    @Override
    public BaseRequestOptions d_5() {
        return (GlideRequestOptions)super.d_5();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions)super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions l() {
        // Sets C on this instance and returns it, without going through the superclass.
        this.C = true;
        return this;
    }

    @Override
    public BaseRequestOptions m() {
        return (GlideRequestOptions)super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (GlideRequestOptions)super.n();
    }

    @Override
    public BaseRequestOptions o() {
        return (GlideRequestOptions)super.o();
    }

    @Override
    public BaseRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions)super.override(overrideWidth, overrideHeight);
    }

    @Override
    public BaseRequestOptions r(int resourceId) {
        return (GlideRequestOptions)super.r(resourceId);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequestOptions)super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions)super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key signature) {
        return (GlideRequestOptions)super.signature(signature);
    }

    @Override
    public BaseRequestOptions w(boolean skipMemoryCache) {
        return (GlideRequestOptions)super.w(skipMemoryCache);
    }

    @Override
    public BaseRequestOptions x(Transformation transformation) {
        // Delegates to y with true as the second argument.
        return (GlideRequestOptions)this.y(transformation, true);
    }

    /**
     * A typed counterpart of apply that accepts a generic BaseRequestOptions. The manager uses it
     * to wrap plain options.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> other) {
        return (GlideRequestOptions)super.apply(other);
    }

    @Override
    public BaseRequestOptions B(boolean isTransformationRequired) {
        return (GlideRequestOptions)super.B(isTransformationRequired);
    }
}
