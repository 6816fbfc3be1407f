package glide.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import lifecycle.FragmentHost;
import lifecycle.Lifecycle;

import java.io.File;

import request.ImageLoader;

/**
 * Manager that hands out ImageRequestBuilder instances and keeps its default options as
 * ImageOptions.
 */
public final class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, FragmentHost requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public final RequestBuilder a(Class type) {
        // The casts in the methods below hold only if the base builders are created through this
        // factory.
        return new ImageRequestBuilder(this.a, this, type, this.b);
    }

    @Override
    public final void m(ImageLoader options) {
        // Options of any other class are wrapped in a new ImageOptions first, so the stored
        // defaults always have this type.
        if (options instanceof ImageOptions) {
            super.m(options);
        } else super.m(new ImageOptions().withOptions(options));
    }

    @Override
    public final RequestBuilder b() {
        return (ImageRequestBuilder) super.b();
    }

    @Override
    public final RequestBuilder c() {
        return (ImageRequestBuilder) a(Drawable.class);
    }

    @Override
    public final RequestBuilder d() {
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public final RequestBuilder f(Uri uri) {
        return (ImageRequestBuilder) super.f(uri);
    }

    @Override
    public final RequestBuilder g(File file) {
        return (ImageRequestBuilder) super.g(file);
    }

    @Override
    public final RequestBuilder h(Comparable comparable) {
        return (ImageRequestBuilder) super.h(comparable);
    }

    @Override
    public final RequestBuilder i(Integer drawable) {
        return (ImageRequestBuilder) super.i(drawable);
    }

    @Override
    public final RequestBuilder j(String obj) {
        return (ImageRequestBuilder) super.j(obj);
    }
}
