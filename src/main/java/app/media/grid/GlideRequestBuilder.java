package app.media.grid;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The builder type that GlideRequestManager hands out for every load.
 */
public class GlideRequestBuilder<T> extends RequestBuilder<T> {

    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
