/*
 * Shows a bitmap under a crop overlay and cuts out the selected region. The constructor inflates
 * an image view and a CropOverlayView, then copies guidelines, the fixed-ratio flag and the aspect
 * ratio from XML attributes into the overlay. Each measure or size change computes where the
 * bitmap sits with DensityUtils.computeScaledRect, stores that rect in the overlay and rebuilds
 * the crop window. getCroppedImage maps the static RectEdge positions back into bitmap pixels
 * through the same rect. degreesRotated is saved with the view state and applied to the bitmap
 * again on restore.
 */
package com.welrovan.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.cropper.cropwindow.CropOverlayView;
import com.welrovan.parallax.R;

import rect.edge.RectEdge;

import app.model.index.DensityUtils;

import generated.Styleable;

public class CropImageView extends FrameLayout {
    public final ImageView imageView;
    public final CropOverlayView cropOverlayView;
    /**
     * Null until setBitmap runs. While it is null, measuring uses the spec sizes and
     * getCroppedImage returns null.
     */
    public Bitmap bitmap;
    /**
     * Only onRestoreInstanceState writes this here; it is saved under "DEGREES_ROTATED".
     */
    public int degreesRotated = 0;

    /**
     * Zero until a measure pass with a bitmap. onLayout copies them into the layout params only
     * when both are positive.
     */
    public int measuredWidth, measuredHeight;

    /**
     * Defaults to 1:1 and is overwritten from XML or by setAspectRatio; both sides must be
     * positive.
     */
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int guidelines = 1;
        boolean fixAspectRatio = false;
        int resId = 0;
        {

            // Index 0 fills aspectRatioX, 1 fills aspectRatioY, 2 the fixed-ratio flag, 3
            // guidelines and 4 the starting image resource.
            TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.CropImageView, 0, 0);

            try {

                guidelines = ta.getInteger(3, 1);

                fixAspectRatio = ta.getBoolean(2, false);

                aspectRatioX = ta.getInteger(0, 1);

                aspectRatioY = ta.getInteger(1, 1);

                resId = ta.getResourceId(4, 0);

            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                ta.recycle();
            }
        }
        View v = LayoutInflater.from(context).inflate(R.layout.crop_image_view, this, true);

        imageView = v.findViewById(R.id.ImageView_image);

        // A nonzero resource id decodes and shows a starting bitmap; this runs before
        // cropOverlayView is assigned.
        if (resId != 0) {
            Bitmap useBitmap = BitmapFactory.decodeResource(getResources(), resId);
            setBitmap(useBitmap);
        }

        cropOverlayView = v.findViewById(R.id.CropOverlayView);

        // Only 0, 1 or 2 are accepted; any other value throws before the overlay is configured.
        if (guidelines < 0 || guidelines > 2) {
            throw new IllegalArgumentException("Guideline value must be set between 0 and 2. See documentation.");
        }
        cropOverlayView.guidelines = guidelines;
        cropOverlayView.fixAspectRatio = fixAspectRatio;
        if (aspectRatioX <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        cropOverlayView.aspectRatioX = aspectRatioX;
        cropOverlayView.targetAspectRatio = (float) aspectRatioX / cropOverlayView.aspectRatioY;
        if (aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        cropOverlayView.aspectRatioY = aspectRatioY;
        // Recomputed once both sides are set; for example, 16 and 9 give about 1.78.
        cropOverlayView.targetAspectRatio = (float) aspectRatioX / aspectRatioY;
    }

    public final Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }

        // bitmapRect is the rect computeScaledRect returns for the bitmap within the image view's
        // current size. The two scales below convert view pixels into bitmap pixels.
        Rect bitmapRect = DensityUtils.computeScaledRect(

                bitmap.getWidth(),
                bitmap.getHeight(),
                imageView.getWidth(),
                imageView.getHeight());

        float bitmapScaleX = (float) bitmap.getWidth() / bitmapRect.width();
        float bitmapScaleY = (float) bitmap.getHeight() / bitmapRect.height();

        // Edges come from the static RectEdge values, which every instance shares. Example: a
        // 2000-pixel-wide bitmap shown 1000 pixels wide at left 100 has a scale of 2, so a left
        // edge at 300 gives cropLeft 200 and a bitmap left of 400.
        final float cropLeft = RectEdge.LEFT.value - bitmapRect.left;
        final float cropTop = RectEdge.TOP.value - bitmapRect.top;
        final float cropWidth = RectEdge.RIGHT.value - RectEdge.LEFT.value;
        final float cropHeight = RectEdge.BOTTOM.value - RectEdge.TOP.value;

        // Crop the subset from the original Bitmap.
        int left = (int) Math.max(0, cropLeft * bitmapScaleX);
        // Clamping at 0 stops an edge left of or above the bitmap from giving a negative origin.
        int top = (int) Math.max(0, cropTop * bitmapScaleY);
        // right and bottom hold the crop's width and height in bitmap pixels, which createBitmap
        // takes as its last two arguments.
        int right = (int) (cropWidth * bitmapScaleX);
        int bottom = (int) (cropHeight * bitmapScaleY);

        return Bitmap.createBitmap(bitmap, left, top, right, bottom);
    }

    /**
     * Both values must be positive or the method throws. Each side updates the overlay, and once
     * the crop window exists it is rebuilt on the current bitmapRect and redrawn.
     */
    public final void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        if (aspectRatioX <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        cropOverlayView.aspectRatioX = aspectRatioX;
        cropOverlayView.targetAspectRatio = (float) aspectRatioX / cropOverlayView.aspectRatioY;
        if (cropOverlayView.initializedCropWindow) {
            cropOverlayView.initCropWindow(cropOverlayView.bitmapRect);
            cropOverlayView.invalidate();
        }

        this.aspectRatioY = aspectRatioY;
        if (aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        cropOverlayView.aspectRatioY = aspectRatioY;
        cropOverlayView.targetAspectRatio = (float) cropOverlayView.aspectRatioX / aspectRatioY;
        if (cropOverlayView.initializedCropWindow) {
            cropOverlayView.initCropWindow(cropOverlayView.bitmapRect);
            cropOverlayView.invalidate();
        }
    }

    /**
     * An initialized crop window is rebuilt on the overlay's stored bitmapRect; onMeasure and
     * onSizeChanged later recompute that rect for the new bitmap.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);

        // The overlay is still null while the constructor sets the bitmap
        if (cropOverlayView != null && cropOverlayView.initializedCropWindow) {
            cropOverlayView.initCropWindow(cropOverlayView.bitmapRect);
            cropOverlayView.invalidate();
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);


        if (bitmap != null) {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            final int drawableWidth = bitmap.getWidth();
            final int drawableHeight = bitmap.getHeight();

            final int viewWidth = widthSize;
            // A height size of 0 falls back to the bitmap's own height.
            final int viewHeight = (heightSize == 0) ? drawableHeight : heightSize;

            // Each ratio is the scale that fits the bitmap on that axis, and infinity marks an
            // axis where it already fits. The smaller ratio wins. Example: a 2000x1000 bitmap in
            // 1000x800 gives ratios 0.5 and 0.8, so the result is 1000x500.
            final double cropRatioWidth = viewWidth < drawableWidth ? (double) viewWidth / drawableWidth : Double.POSITIVE_INFINITY;
            final double cropRatioHeight = viewHeight < drawableHeight ? (double) viewHeight / drawableHeight : Double.POSITIVE_INFINITY;

            final int resultWidth;
            final int resultHeight;
            if (cropRatioWidth == Double.POSITIVE_INFINITY && cropRatioHeight == Double.POSITIVE_INFINITY) {
                resultWidth = drawableWidth;
                resultHeight = drawableHeight;
            } else if (cropRatioWidth <= cropRatioHeight) {
                resultWidth = viewWidth;
                resultHeight = (int) (drawableHeight * cropRatioWidth);
            } else {
                resultWidth = (int) (drawableWidth * cropRatioHeight);
                resultHeight = viewHeight;
            }


            int width;
            int height;
            // EXACTLY takes the spec size, AT_MOST caps the fitted size by it, and UNSPECIFIED
            // takes the fitted size. With AT_MOST on both axes, the example stays 1000x500.
            if (widthMode == MeasureSpec.EXACTLY) {
                width = viewWidth;
            } else if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(resultWidth, viewWidth);
            } else {
                width = resultWidth;
            }

            if (heightMode == MeasureSpec.EXACTLY) {
                height = viewHeight;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(resultHeight, viewHeight);
            } else {
                height = resultHeight;
            }


            measuredWidth = width;

            measuredHeight = height;

            // The overlay's rect and crop window follow the measured size, not the spec size.
            final Rect exactLL = DensityUtils.computeScaledRect(drawableWidth, drawableHeight, measuredWidth, measuredHeight);
            this.cropOverlayView.bitmapRect = exactLL;
            this.cropOverlayView.initCropWindow(exactLL);

            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            // Without a bitmap, the overlay rect is cleared and the view takes the spec sizes as
            // given.
            this.cropOverlayView.bitmapRect = null;
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (bitmap != null) {
            // Uses the size after layout, so the crop window matches what is on screen.
            final Rect exactLL = DensityUtils.computeScaledRect(bitmap.getWidth(), bitmap.getHeight(), getWidth(), getHeight());
            this.cropOverlayView.bitmapRect = exactLL;
            this.cropOverlayView.initCropWindow(exactLL);
        } else
            this.cropOverlayView.bitmapRect = null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // This needs layout params, so the view must have a parent. setLayoutParams requests
        // another layout with the measured size fixed.
        if (measuredWidth > 0 && measuredHeight > 0) {
            final ViewGroup.LayoutParams origparms = this.getLayoutParams();
            origparms.width = measuredWidth;
            origparms.height = measuredHeight;
            setLayoutParams(origparms);
        }

    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {

        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Rotation is applied only when a bitmap was set before restoring. The rotated copy
            // then replaces it through setBitmap.
            if (bitmap != null) {
                int degrees = bundle.getInt("DEGREES_ROTATED");
                degreesRotated = degrees;
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                setBitmap(bitmap);
                degreesRotated = degrees;
            }
            // The unwrapped super state is passed up, because the superclass expects its own
            // state, not this Bundle.
            state = bundle.getParcelable("instanceState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {

        // The keys here must match the ones onRestoreInstanceState reads.
        Bundle bundle = new Bundle();
        Parcelable instanceState = super.onSaveInstanceState();
        bundle.putParcelable("instanceState", instanceState);
        bundle.putInt("DEGREES_ROTATED", degreesRotated);

        return bundle;
    }
}
