/*
 * The view reads its corner radius and blur mode from attributes once. It creates its BlurDrawable
 * on the first attach only and keeps it when detached. A BlurViewScrollListener built with this
 * view is added to the view tree observer on each attach and removed on each detach, so it is
 * registered exactly once while the view is in a window.
 */
package com.midelor.blur.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.blur.BlurDrawable;
import app.blur.BlurStyleIds;
import app.blur.BlurViewScrollListener;
import app.blur.WallpaperDataStore;

/**
 * A panel whose background is the blurred wallpaper behind it (BlurDrawable); while attached it
 * follows its own position on screen so the wallpaper stays in place as it scrolls.
 */
public class BlurView extends FrameLayout {
    public BlurDrawable blurDrawable;
    public final int[] locationOnScreen = new int[2];
    public float lastOffsetY = -1;
    private final BlurViewScrollListener scrollListener = new BlurViewScrollListener(this);
    private final float cornerRadius;
    private final int blurMode;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, BlurStyleIds.blurAttrs);
        // Indexes 0 and 1 follow the order of BlurStyleIds.blurAttrs; unset attributes give radius
        // 0 and mode 0.
        cornerRadius = a.getDimension(0, 0f);
        blurMode = a.getInt(1, 0);
        // The array is recycled at once because its values have already been copied into final
        // fields.
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching reuses the first drawable and background instead of building a new one.
        if (blurDrawable == null) {
            blurDrawable = new BlurDrawable(WallpaperDataStore.getInstance(getContext()), cornerRadius, blurMode);
            setBackground(blurDrawable);
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        // The listener is run once straight away rather than waiting for the first scroll event.
        scrollListener.onScrollChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        // This pairs with the add in onAttachedToWindow, so repeated attaches never stack
        // registrations.
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }
}
