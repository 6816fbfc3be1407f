/*
 * Subclass of Glide's RequestOptions whose overrides each call the parent method and cast the
 * result to ImageOptions, so chained calls keep this type. ImageRequestManager wraps any other
 * RequestOptions in one through withOptions. The casts succeed only while the parent methods
 * return an ImageOptions, either this object or a copy of its class.
 */
package glide.progress;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageOptions extends RequestOptions {

    /**
     * Copies the given options onto this instance through the parent apply and returns it typed as
     * ImageOptions; ImageRequestManager.setRequestOptions calls it on a fresh instance.
     */
    public final ImageOptions withOptions(RequestOptions options) { return (ImageOptions) super.apply(options); }

    @Override public final ImageOptions apply(BaseRequestOptions<?> options) { return (ImageOptions) super.apply(options); }

    /**
     * The copy keeps this runtime class, which is why the cast to ImageOptions holds.
     */
    @Override public final ImageOptions clone() { return (ImageOptions) super.clone(); }

    @Override public final ImageOptions fitCenter() { return (ImageOptions) super.fitCenter(); }

    @Override public final ImageOptions transform(Transformation<Bitmap> transformation) { return (ImageOptions) super.transform(transformation); }

    /**
     * Passing true keeps the loaded result out of Glide's memory cache.
     */
    @Override public final ImageOptions skipMemoryCache(boolean flag) { return (ImageOptions) super.skipMemoryCache(flag); }

    /**
     * This is the general option setter; downsample routes through it rather than through its own
     * parent method.
     */
    @Override public final <Y> ImageOptions set(Option<Y> option, Y value) { return (ImageOptions) super.set(option, value); }

    @Override public final ImageOptions priority(Priority priority) { return (ImageOptions) super.priority(priority); }

    @Override public final ImageOptions centerCrop() { return (ImageOptions) super.centerCrop(); }

    @Override public final ImageOptions circleCrop() { return (ImageOptions) super.circleCrop(); }

    @Override public final ImageOptions dontAnimate() { return (ImageOptions) super.dontAnimate(); }

    /**
     * Locks the options so later changes throw.
     */
    @Override public final ImageOptions lock() { return (ImageOptions) super.lock(); }

    /**
     * Unlike centerCrop and fitCenter, the optional forms do not make the transformation required,
     * so resource types it cannot handle are left as they are.
     */
    @Override public final ImageOptions optionalCenterCrop() { return (ImageOptions) super.optionalCenterCrop(); }

    @Override public final ImageOptions optionalCenterInside() { return (ImageOptions) super.optionalCenterInside(); }

    @Override public final ImageOptions optionalFitCenter() { return (ImageOptions) super.optionalFitCenter(); }

    /**
     * Chooses which data and resources Glide keeps in its disk cache for this request.
     */
    @Override public final ImageOptions diskCacheStrategy(DiskCacheStrategy value) { return (ImageOptions) super.diskCacheStrategy(value); }

    @Override public final ImageOptions signature(Key key) { return (ImageOptions) super.signature(key); }

    @Override public final ImageOptions decode(Class<?> type) { return (ImageOptions) super.decode(type); }

    @Override public final ImageOptions placeholder(int resId) { return (ImageOptions) super.placeholder(resId); }

    @Override public final ImageOptions placeholder(Drawable drawable) { return (ImageOptions) super.placeholder(drawable); }

    /**
     * Stores the strategy as the value of option DownsampleStrategy.OPTION, going through set like any
     * other option.
     */
    @Override public final ImageOptions downsample(DownsampleStrategy strategy) { return (ImageOptions) set(DownsampleStrategy.OPTION, strategy); }

    @Override public final ImageOptions sizeMultiplier(float value) { return (ImageOptions) super.sizeMultiplier(value); }

    /**
     * Fixes the target size in pixels to width by height instead of taking it from the view.
     */
    @Override public final ImageOptions override(int width, int height) { return (ImageOptions) super.override(width, height); }
}
