/*
 * Subclasses Glide's RequestManager so that every request it starts is built as a
 * GlideRequestBuilder and its default options are kept as GlideRequestOptions. The typed load and
 * as* methods all go through the as() override, which constructs the builder, and then cast the
 * result back to the subtype. Options set on the manager pass through setRequestOptions, which
 * wraps plain RequestOptions first.
 */
package app.media.grid;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    /**
     * Hands Glide's lifecycle and tree node straight to the base class, which uses them to pause,
     * resume and clear this manager's requests.
     */
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @Override
    public GlideRequestBuilder as(Class resourceClass) {
        // All loads below end up here through asDrawable(), so each builder is a GlideRequestBuilder.
        return new GlideRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequestBuilder asBitmap() {
        // The cast holds because the base asBitmap() gets its builder from the as() override
        // above.
        return (GlideRequestBuilder)super.asBitmap();
    }


    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder)super.asDrawable();
    }

    @Override
    public GlideRequestBuilder load(Bitmap bitmap) {
        // Every load overload starts from asDrawable() and narrows the result back to GlideRequestBuilder.
        return (GlideRequestBuilder)this.asDrawable().load(bitmap);
    }

    @Override
    public GlideRequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder)this.asDrawable().load(resourceId);
    }

    @Override
    public GlideRequestBuilder load(Object model) {
        return (GlideRequestBuilder)this.asDrawable().load(model);
    }

    @Override
    public GlideRequestBuilder load(String str) {
        return (GlideRequestBuilder)this.asDrawable().load(str);
    }


    @Override
    public RequestManager addDefaultRequestListener(RequestListener listener) {
        // Returns this manager rather than the base return value, so callers keep chaining on the
        // subtype.
        super.addDefaultRequestListener(listener);
        return this;
    }

    // Plain options are wrapped so the manager always holds GlideRequestOptions
    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // applyOptions copies every setting of the plain options into a new instance, while
        // options already of the subtype are stored as they are.
        super.setRequestOptions(!(requestOptions instanceof GlideRequestOptions) ? new GlideRequestOptions().applyOptions(requestOptions) : requestOptions);
    }
}
