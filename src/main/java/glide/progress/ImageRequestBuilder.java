/*
 * Glide RequestBuilder subclass that ImageRequestManager.as creates; each override calls the
 * parent and casts the result back to ImageRequestBuilder, so the builder keeps its type across
 * chained option, model and listener calls. listener and centerCrop return this instead of casting
 * the parent's result. It uses raw types, so the compiler does not check the transcode class given
 * to the constructor.
 */
package glide.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public final class ImageRequestBuilder extends RequestBuilder {

    /**
     * transcodeClass is the resource class the request ends up as; asDrawable in
     * ImageRequestManager passes Drawable.class.
     */
    public ImageRequestBuilder(Glide glide, RequestManager requestManager,
                        Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }

    @Override
    public final BaseRequestOptions dontAnimate() {
        return (ImageRequestBuilder) super.dontAnimate();
    }

    /**
     * Merges the given options into this builder's own options.
     */
    @Override
    public final RequestBuilder apply(BaseRequestOptions options) {
        return (ImageRequestBuilder) super.apply(options);
    }

    /**
     * Glide treats an Integer model as a resource id.
     */
    @Override
    public final RequestBuilder load(Integer obj) {
        return (ImageRequestBuilder) super.load(obj);
    }

    @Override
    public final RequestBuilder load(String string) {
        // The load calls all store the model; a later call replaces the earlier model.
        return (ImageRequestBuilder) super.load(string);
    }

    @Override
    public final RequestBuilder transition(TransitionOptions imageTransforms) {
        // Replaces any earlier transition; the reference is stored as given.
        return (ImageRequestBuilder) super.transition(imageTransforms);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (ImageRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    /**
     * The parent's return value is dropped and this is returned; in Glide this call replaces any
     * listeners set earlier.
     */
    @Override
    public final RequestBuilder listener(RequestListener imageLoadListener) {
        super.listener(imageLoadListener);
        return this;
    }

    @Override
    public final RequestBuilder load(Object obj) {
        return (ImageRequestBuilder) super.load(obj);
    }

    @Override
    public final BaseRequestOptions centerCrop() {
        super.centerCrop();
        return this;
    }

    /**
     * Gives an independent builder of the same class, so one base request can be copied and
     * changed without touching the original.
     */
    @Override
    public final RequestBuilder clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public final BaseRequestOptions centerInside() {
        return (ImageRequestBuilder) super.centerInside();
    }

    @Override
    public final BaseRequestOptions decode(Class imageClass) {
        return (ImageRequestBuilder) super.decode(imageClass);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy value) {
        return (ImageRequestBuilder) super.diskCacheStrategy(value);
    }

    /**
     * Removes all transformations set so far, including earlier crops.
     */
    @Override
    public final BaseRequestOptions dontTransform() {
        return (ImageRequestBuilder) super.dontTransform();
    }

    @Override
    public final BaseRequestOptions circleCrop() {
        return (ImageRequestBuilder) super.circleCrop();
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        // The downsample strategy is set as the DownsampleStrategy.OPTION option via set, matching
        // ImageOptions.downsample.
        return (ImageRequestBuilder) set(DownsampleStrategy.OPTION, downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    /**
     * Requests the image at exactly width by height pixels instead of at the target view's size.
     */
    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    /**
     * Resource-id and Drawable placeholders both go to the parent, and in Glide the later of the
     * two calls wins.
     */
    @Override
    public final BaseRequestOptions placeholder(int drawableRes) {
        return (ImageRequestBuilder) super.placeholder(drawableRes);
    }

    @Override
    public final BaseRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestBuilder) super.placeholder(drawable);
    }

    /**
     * Priority sets the order in which Glide starts queued loads.
     */
    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }

    /**
     * General option setter; downsample routes through it.
     */
    @Override
    public final BaseRequestOptions set(Option option, Object obj) {
        return (ImageRequestBuilder) super.set(option, obj);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (ImageRequestBuilder) super.signature(key);
    }

    /**
     * Scales the target size: 0.5 loads a 200 by 100 target at 100 by 50.
     */
    @Override
    public final BaseRequestOptions sizeMultiplier(float f) {
        return (ImageRequestBuilder) super.sizeMultiplier(f);
    }

    /**
     * Passing true keeps the result out of the memory cache.
     */
    @Override
    public final BaseRequestOptions skipMemoryCache(boolean isCacheable) {
        return (ImageRequestBuilder) super.skipMemoryCache(isCacheable);
    }
}
