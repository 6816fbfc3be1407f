package glide.progress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import decoder.DownsampleStrategy;

import request.ImageLoader;
import request.ImageRequest;

import transform.Key;
import transform.Option;

import w.r_2;

/**
 * Options subclass whose overrides narrow each chained result to ImageOptions so chains keep this
 * type. Each cast throws ClassCastException if a base method ever returns an instance of another
 * class.
 */
public final class ImageOptions extends ImageLoader {

    /**
     * Merges another option set into this one. ImageRequestManager.m uses it to wrap options of a
     * different class.
     */
    public final ImageOptions withOptions(ImageLoader options) { return (ImageOptions) super.b(options); }

    @Override public final ImageRequest b(ImageRequest options) { return (ImageOptions) super.b(options); }

    @Override public final Object clone() { return (ImageOptions) super.e_5(); }

    @Override public final ImageRequest e_5() { return (ImageOptions) super.e_5(); }

    @Override public final ImageRequest p() { return (ImageOptions) super.p(); }

    @Override public final ImageRequest D(d0.g transformation) { return (ImageOptions) super.C(transformation, true); }

    @Override public final ImageRequest z(boolean flag) { return (ImageOptions) super.z(true); }

    @Override public final ImageRequest w(Option option, Object value) { return (ImageOptions) super.w(option, value); }

    @Override public final ImageRequest u(Priority priority) { return (ImageOptions) super.u(priority); }

    @Override public final ImageRequest c() { return (ImageOptions) super.c(); }

    @Override public final ImageRequest i() { return (ImageOptions) super.i(); }

    @Override public final ImageRequest E() { return (ImageOptions) super.E(); }

    /**
     * Sets t and returns this directly, without calling the base method.
     */
    @Override public final ImageRequest m() { t = true; return this; }

    @Override public final ImageRequest n() { return (ImageOptions) super.n(); }

    @Override public final ImageRequest k() { return (ImageOptions) super.k(); }

    @Override public final ImageRequest o() { return (ImageOptions) super.o(); }

    @Override public final ImageRequest g(r_2 value) { return (ImageOptions) super.g(value); }

    @Override public final ImageRequest x(Key key) { return (ImageOptions) super.x(key); }

    @Override public final ImageRequest f(Class type) { return (ImageOptions) super.f(type); }

    @Override public final ImageRequest s(int resId) { return (ImageOptions) super.s(resId); }

    @Override public final ImageRequest t(Drawable drawable) { return (ImageOptions) super.t(drawable); }

    /**
     * Stores the strategy as the value of option DownsampleStrategy.f, going through w like any
     * other option.
     */
    @Override public final ImageRequest j(DownsampleStrategy strategy) { return (ImageOptions) w(DownsampleStrategy.f, strategy); }

    @Override public final ImageRequest y(float value) { return (ImageOptions) super.y(value); }

    @Override public final ImageRequest r(int width, int height) { return (ImageOptions) super.r(width, height); }
}
