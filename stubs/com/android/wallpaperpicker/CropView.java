// Replacement of the platform wallpaper picker library's CropView: a tiled image view the user pans
// with one finger and zooms with two; the image always covers the view, and the view's area is the
// crop rectangle (getCrop, in image pixels).
package com.android.wallpaperpicker;

import android.content.Context;
import android.graphics.BitmapRegionDecoder;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;

import com.android.photos.views.TiledImageView;

public class CropView extends TiledImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, this);
    }

    private float minScale() {
        if (getWidth() == 0 || renderState.imageWidth == 0) {
            return renderState.scale;
        }
        return Math.max(getWidth() / (float) renderState.imageWidth, getHeight() / (float) renderState.imageHeight);
    }

    /** Keeps the image covering the view. */
    private void clamp() {
        renderState.scale = Math.max(renderState.scale, minScale());
        float halfW = getWidth() / 2f / renderState.scale;
        float halfH = getHeight() / 2f / renderState.scale;
        renderState.centerX = Math.max(halfW, Math.min(renderState.imageWidth - halfW, renderState.centerX));
        renderState.centerY = Math.max(halfH, Math.min(renderState.imageHeight - halfH, renderState.centerY));
        invalidate();
    }

    @Override
    public void setTileSource(BitmapRegionDecoder decoder) {
        super.setTileSource(decoder);
        renderState.scale = minScale();
        clamp();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderState.imageWidth > 0) {
            renderState.scale = minScale();
            clamp();
        }
    }

    /** Moves to the image's left edge (the first screen of a scrolling wallpaper); waits for the first layout if needed. */
    public void d() {
        if (getWidth() == 0 || getHeight() == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    d();
                }
            });
            return;
        }
        renderState.centerX = 0;
        clamp();
    }

    /** The crop rectangle in image pixels. */
    public RectF getCrop() {
        // Rotation is ignored in this stub: the crop is just the visible rectangle clipped to the
        // image, whereas the picker library's CropView maps it through the image's rotation.
        RectF crop = getVisibleRect();
        crop.intersect(0, 0, renderState.imageWidth, renderState.imageHeight);
        return crop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only panning and pinch zoom happen here; the picker library's CropView also reports
        // touch-downs and taps to a TouchCallback and lets touch be turned off with
        // setTouchEnabled.
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()
                && event.getPointerCount() == 1) {
            renderState.centerX -= (event.getX() - mLastX) / renderState.scale;
            renderState.centerY -= (event.getY() - mLastY) / renderState.scale;
            clamp();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        renderState.scale *= detector.getScaleFactor();
        clamp();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return renderState.imageWidth > 0;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        clamp();
    }
}
