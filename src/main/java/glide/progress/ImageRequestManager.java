/*
 * Glide RequestManager subclass that turns every request builder into an ImageRequestBuilder by
 * overriding as, and stores its default options as an ImageOptions. The asBitmap, asGif and load
 * overrides call the parent and cast its result, so they depend on the parent reaching the
 * overridden as.
 */
package glide.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * asDrawable calls this directly, and it is the only place that creates builders here.
     */
    @Override
    public final RequestBuilder as(Class type) {
        return new ImageRequestBuilder(this.glide, this, type, this.context);
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        // Options that are already ImageOptions are kept as they are; any others are copied onto a
        // new ImageOptions, so both branches store that type.
        if (options instanceof ImageOptions) {
            super.setRequestOptions(options);
        } else super.setRequestOptions(new ImageOptions().withOptions(options));
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        // Calls as directly instead of the parent method, so the transcode class is Drawable.
        return (ImageRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder asGif() {
        return (ImageRequestBuilder) super.asGif();
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (ImageRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    public final RequestBuilder load(Object comparable) {
        return (ImageRequestBuilder) super.load(comparable);
    }

    @Override
    public final RequestBuilder load(Integer drawable) {
        return (ImageRequestBuilder) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(String obj) {
        return (ImageRequestBuilder) super.load(obj);
    }
}
