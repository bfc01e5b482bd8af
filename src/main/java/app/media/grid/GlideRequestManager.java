package app.media.grid;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Makes every builder it creates a GlideRequestBuilder.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @Override
    public RequestBuilder as(Class resourceClass) {
        // All loads below end up here through asDrawable(), so each builder is a GlideRequestBuilder.
        return new GlideRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @Override
    public RequestBuilder asBitmap() {
        return (GlideRequestBuilder)super.asBitmap();
    }


    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequestBuilder)super.asDrawable();
    }

    @Override
    public RequestBuilder load(Bitmap bitmap) {
        // Every load overload starts from asDrawable() and narrows the result back to GlideRequestBuilder.
        return (GlideRequestBuilder)this.asDrawable().load(bitmap);
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder)this.asDrawable().load(resourceId);
    }

    @Override
    public RequestBuilder load(Object model) {
        return (GlideRequestBuilder)((GlideRequestBuilder)this.asDrawable()).load(model);
    }

    @Override
    public RequestBuilder load(String str) {
        return (GlideRequestBuilder)this.asDrawable().load(str);
    }


    @Override
    public RequestManager addDefaultRequestListener(RequestListener listener) {
        // Appends with no duplicate check; a listener added twice is held twice.
        super.addDefaultRequestListener(listener);
        return this;
    }

    // Plain options are wrapped so the manager always holds GlideRequestOptions
    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        super.setRequestOptions(!(requestOptions instanceof GlideRequestOptions) ? new GlideRequestOptions().applyOptions(requestOptions) : requestOptions);
    }
}
