/*
 * Shows a wallpaper image through a matrix that blends between fit-whole and fill-height scaling,
 * with a sideways pan for images wider than the view. setScale does the work: it rebuilds the
 * matrix from the drawable and view sizes. setImageDrawable and onSizeChanged both call it, so the
 * matrix stays correct whenever either size changes. Touch events go to a scale detector and a
 * gesture detector, whose listeners are given this view, and SCALE lets an ObjectAnimator drive
 * setScale.
 */
package com.welrovan.theme.store;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.theme.ui.ImageScaleGestureListener;
import app.theme.ui.ImageScaleProperty;
import app.theme.ui.TransformGestureListener;
import app.theme.ui.WallpaperSetCallback;

/**
 * The large wallpaper preview of WallpaperSetActivity. It draws its image through transformMatrix:
 * scale 1 fills the view's height (a wide image then pans sideways, translate x between
 * minTranslateX and 0), scale 0 fits the whole image in the view. Flings animate the scale,
 * scrolls pan and pinches zoom.
 */
public class TransformSetImageView extends ImageView {
    /**
     * Property handle that lets an ObjectAnimator animate the scale value.
     */
    public static final Property<TransformSetImageView, Float> SCALE =
            new ImageScaleProperty(Float.class, "scale");

    public final Matrix transformMatrix = new Matrix();
    public float scale = 1f;
    public float minTranslateX;
    public ObjectAnimator scaleAnimator;
    public WallpaperSetCallback listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TransformSetImageView(Context context) {
        this(context, null);
    }

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new TransformGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ImageScaleGestureListener(this));
    }

    /** Sets the fill/fit blend and rebuilds the matrix, keeping the pan position inside bounds. */
    public void setScale(float scale) {
        // The clamped value is stored even when the matrix can't be built yet, so later size or
        // drawable calls reuse it.
        this.scale = Math.max(0f, Math.min(1f, scale));
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        // With no drawable, no laid-out size or no positive intrinsic size there is nothing to
        // fit, so the matrix is left unchanged.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float fill = vh / dh;
        float fit = Math.min(vw / dw, vh / dh);
        // Example: a 2000x1000 image in a 500x1000 view gives fill 1 and fit 0.25; scale 0.5 gives
        // s 0.625, an image 1250 wide, and minTranslateX -750.
        float s = fit + (fill - fit) * this.scale;
        float[] values = new float[9];
        // The current pan is read here, before setScale below overwrites the matrix.
        transformMatrix.getValues(values);
        minTranslateX = Math.min(0f, vw - dw * s);
        // A wider image keeps its old pan, clamped into minTranslateX..0; an image no wider than
        // the view is centred horizontally instead.
        float tx = minTranslateX < 0 ? Math.max(minTranslateX, Math.min(0f, values[Matrix.MTRANS_X])) : (vw - dw * s) / 2f;
        transformMatrix.setScale(s, s);
        // This centres the image vertically; at scale 1 s equals fill, so the offset is 0.
        transformMatrix.postTranslate(tx, (vh - dh * s) / 2f);
        setImageMatrix(transformMatrix);
        invalidate();
    }

    /** Pans a wide image: 0 shows its left end, 1 its right end. */
    public void panTo(float fraction) {
        float[] values = new float[9];
        transformMatrix.getValues(values);
        // Adds the gap between the target x (minTranslateX times the clamped fraction) and the
        // current x, so the result is an absolute position: with minTranslateX -750, fraction 0.5
        // lands at -375.
        transformMatrix.postTranslate(minTranslateX * Math.max(0f, Math.min(1f, fraction)) - values[Matrix.MTRANS_X], 0f);
        setImageMatrix(transformMatrix);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The reset sets the old pan to 0, so after clamping a new wide image starts at its left
        // end.
        transformMatrix.reset();
        setScale(scale);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setScale(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so the later moves of a gesture keep arriving here.
        return true;
    }
}
