package glide.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import decoder.DownsampleStrategy;
import image.decoder.ImageTransforms;

import request.ImageLoadListener;
import request.ImageRequest;

import java.io.File;

import transform.Key;
import transform.Option;

import w.r_2;

/**
 * Builder handed out by ImageRequestManager. Overrides narrow each result to ImageRequestBuilder,
 * and the casts throw ClassCastException if a base method returns another class.
 */
public final class ImageRequestBuilder extends RequestBuilder {

    public ImageRequestBuilder(Glide glide, RequestManager requestManager,
                        Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final ImageRequest D(d0.g transformation) {
        return (ImageRequestBuilder) C(transformation, true);
    }

    @Override
    public final ImageRequest E() {
        return (ImageRequestBuilder) super.E();
    }

    @Override
    public final RequestBuilder G_2(ImageRequest options) {
        return (ImageRequestBuilder) super.G_2(options);
    }

    @Override
    public final RequestBuilder H_2() {
        return (ImageRequestBuilder) super.H_2();
    }

    @Override
    public final RequestBuilder N(Integer obj) {
        return (ImageRequestBuilder) super.N(obj);
    }

    @Override
    public final RequestBuilder P(String string) {
        // P, L, M and O all store the model in F and set I. A later call replaces the earlier
        // model, and none of them delegates to the base.
        F = string;
        I = true;
        return this;
    }

    @Override
    public final RequestBuilder V(ImageTransforms imageTransforms) {
        // Replaces any earlier transforms; the reference is stored as given.
        E = imageTransforms;
        return this;
    }

    @Override
    public final RequestBuilder L(Uri uri) {
        F = uri;
        I = true;
        return this;
    }

    @Override
    public final RequestBuilder M(File file) {
        F = file;
        I = true;
        return this;
    }

    @Override
    public final RequestBuilder F(ImageLoadListener imageLoadListener) {
        // The base call's return value is dropped and this is returned, so the chain keeps this
        // type.
        super.F(imageLoadListener);
        return this;
    }

    @Override
    public final RequestBuilder O(Object obj) {
        F = obj;
        I = true;
        return this;
    }

    @Override
    public final RequestBuilder R() {
        super.R();
        return this;
    }

    @Override
    public final ImageRequest b(ImageRequest other) {
        // b merges options through G_2, the same path that G_2 itself takes.
        return (ImageRequestBuilder) super.G_2(other);
    }

    @Override
    public final Object clone() {
        // clone and e_5 both go through H_2, so they give the same result.
        return (ImageRequestBuilder) super.H_2();
    }

    @Override
    public final ImageRequest d() {
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public final ImageRequest e_5() {
        return (ImageRequestBuilder) super.H_2();
    }

    @Override
    public final ImageRequest f(Class imageClass) {
        return (ImageRequestBuilder) super.f(imageClass);
    }

    @Override
    public final ImageRequest g(r_2 value) {
        return (ImageRequestBuilder) super.g(value);
    }

    @Override
    public final ImageRequest h() {
        return (ImageRequestBuilder) super.h();
    }

    @Override
    public final ImageRequest i() {
        return (ImageRequestBuilder) super.i();
    }

    @Override
    public final ImageRequest j(DownsampleStrategy downsampleStrategy) {
        // The downsample strategy is set as the DownsampleStrategy.f option via w, matching
        // ImageOptions.j.
        return (ImageRequestBuilder) w(DownsampleStrategy.f, downsampleStrategy);
    }

    @Override
    public final ImageRequest k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public final ImageRequest n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final ImageRequest o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public final ImageRequest p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final ImageRequest r(int width, int height) {
        return (ImageRequestBuilder) super.r(width, height);
    }

    @Override
    public final ImageRequest s(int drawableRes) {
        return (ImageRequestBuilder) super.s(drawableRes);
    }

    @Override
    public final ImageRequest t(Drawable drawable) {
        return (ImageRequestBuilder) super.t(drawable);
    }

    @Override
    public final ImageRequest u(Priority priority) {
        return (ImageRequestBuilder) super.u(priority);
    }

    @Override
    public final ImageRequest w(Option option, Object obj) {
        return (ImageRequestBuilder) super.w(option, obj);
    }

    @Override
    public final ImageRequest x(Key key) {
        return (ImageRequestBuilder) super.x(key);
    }

    @Override
    public final ImageRequest y(float f) {
        return (ImageRequestBuilder) super.y(f);
    }

    @Override
    public final ImageRequest z(boolean isCacheable) {
        return (ImageRequestBuilder) super.z(isCacheable);
    }
}
