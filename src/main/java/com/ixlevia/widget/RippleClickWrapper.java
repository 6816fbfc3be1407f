/*
 * Builds ripple backgrounds from styled attributes and holds clicks back until a ripple's
 * animation has had time to play. applyRippleStyle reads a view's attributes; when a ripple style
 * resource or the wrap flag is set, it replaces the background with a RippleDrawable built from
 * nineteen settings around the existing background. resetRipple walks a view tree and sets each
 * RippleDrawable background's ripple state to 0. As a click listener, onClick works out the
 * remaining animation time from the RippleDrawable's type, state and startTime, then either posts
 * a MultiActionTask for later or calls delegate at once.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import ripple.RippleDrawable;
import app.ui.styles.StyleableIds;
import app.background.MultiActionTask;
import app.model.index.DensityUtils;
import app.viewstyle.ViewAttributes;

public final class RippleClickWrapper implements View.OnClickListener {

    /**
     * Gets every click that is not deferred: one with no remaining delay, no Handler, or a click
     * already pending; when null, those clicks are dropped.
     */
    public View.OnClickListener delegate;
    /**
     * This class only ever sets it; while it is true, clicks skip the delay and reach delegate
     * directly.
     */
    public boolean pendingClick = false;

    /**
     * Recurses depth-first through all descendants, and non-ripple backgrounds are left as they
     * are.
     */
    public static void resetRipple(View view) {
        Drawable d = view.getBackground();
        if (d instanceof RippleDrawable) {
            RippleDrawable rd = (RippleDrawable) d;
            rd.setRippleState(0);
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                resetRipple(vg.getChildAt(i));
            }
        }
    }

    public static void applyRippleStyle(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // In the layout editor nothing is read and the background stays as it is.
        if (view.isInEditMode()) {
            return;
        }
        Drawable background = null;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.chipAttrs, defStyleAttr, defStyleRes);
        // A nonzero resource here selects a ripple style that alone supplies the values; otherwise
        // the wrap flag below decides whether the view's own attributes do.
        final int rippleStyle = a.getResourceId(1, 0);
        if (rippleStyle != 0) {
            // With null attrs, no layout value applies, and the referenced style supplies the
            // values.
            TypedArray rippleArray = context.obtainStyledAttributes(null, StyleableIds.switchAttrs, 0, rippleStyle);
            int rippleColor = rippleArray.getColor(1, 0);
            // The enter duration defaults to the platform's medium animation time, and the hover
            // duration below does the same.
            int enterDuration = rippleArray.getInteger(0, context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            int exitDelay = rippleArray.getInteger(17, 0);
            int exitDuration = rippleArray.getInteger(6, 0);
            int rippleDelay = rippleArray.getInteger(7, 0);
            int radius;
            final int radiusType = rippleArray.getType(11);
            // An integer-typed radius is used as is, with a default of -1; any other type is read
            // as a pixel dimension, with DensityUtils.dpToPx of 48 as the default.
            if (radiusType >= TypedValue.TYPE_FIRST_INT && radiusType <= TypedValue.TYPE_LAST_INT) {
                radius = rippleArray.getInteger(11, -1);
            } else {
                final int defaultRadius = DensityUtils.dpToPx(context, 48);
                radius = rippleArray.getDimensionPixelSize(11, defaultRadius);
            }
            // Read as a color, falling back to the theme's colorControlHighlight resolved by
            // DensityUtils, or to 0.
            int alpha = rippleArray.getColor(16,
                    DensityUtils.resolveThemeColor(context, android.R.attr.colorControlHighlight, 0));
            int hoverDuration = rippleArray.getInteger(15,
                    context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            int maxDuration = rippleArray.getInteger(10, 0);

            final int enterInterpolatorResId = rippleArray.getResourceId(8, 0);
            // Stays null when no resource is given, and is filled below with an
            // AccelerateInterpolator for enter and a DecelerateInterpolator for exit.
            Interpolator enterInterpolator = null;
            if (enterInterpolatorResId != 0) {
                enterInterpolator = AnimationUtils.loadInterpolator(context, enterInterpolatorResId);
            }
            final int exitInterpolatorResId = rippleArray.getResourceId(12, 0);
            Interpolator exitInterpolator = null;
            if (exitInterpolatorResId != 0) {
                exitInterpolator = AnimationUtils.loadInterpolator(context, exitInterpolatorResId);
            }

            final int defaultPadding = rippleArray.getDimensionPixelSize(5, 0);
            // Each side falls back to the shared padding and each corner to the shared radius,
            // both 0 if unset; a style that sets only a shared padding of 8px yields 8px on all
            // four sides.
            final int paddingStart = rippleArray.getDimensionPixelSize(18, defaultPadding);
            final int paddingEnd = rippleArray.getDimensionPixelSize(20, defaultPadding);
            final int paddingTop = rippleArray.getDimensionPixelSize(4, defaultPadding);
            final int paddingBottom = rippleArray.getDimensionPixelSize(2, defaultPadding);
            final int defaultRadiusPadding = rippleArray.getDimensionPixelSize(13, 0);
            final int topLeftRadius = rippleArray.getDimensionPixelSize(9, defaultRadiusPadding);
            final int topRightRadius = rippleArray.getDimensionPixelSize(14, defaultRadiusPadding);
            final int bottomLeftRadius = rippleArray.getDimensionPixelSize(19, defaultRadiusPadding);
            final int bottomRightRadius = rippleArray.getDimensionPixelSize(3, defaultRadiusPadding);

            // Recycled before the drawable is built, since every value needed is already held in
            // locals.
            rippleArray.recycle();
            background = view.getBackground();

            if (background != null) {
                // Unwrapping an existing RippleDrawable keeps a repeated call from nesting
                // ripples, and a null background is passed on as null.
                if (background instanceof RippleDrawable) {
                    background = ((RippleDrawable) background).backgroundDrawable;
                }
            }
            if (enterInterpolator == null) {
                enterInterpolator = new AccelerateInterpolator();
            }
            if (exitInterpolator == null) {
                exitInterpolator = new DecelerateInterpolator();
            }
            // The corner radii go in the order top-left, bottom-left, top-right, bottom-right,
            // which differs from the order in which they were read.
            background = new RippleDrawable(background,
                    enterDuration, rippleColor, exitDelay, exitDuration, rippleDelay, radius, hoverDuration, alpha, enterInterpolator,
                    exitInterpolator, maxDuration, paddingStart, paddingEnd, paddingTop, paddingBottom, topLeftRadius, bottomLeftRadius,
                    topRightRadius, bottomRightRadius);
        } else {
            // Without a ripple style and without this flag, background stays null and the view
            // keeps its current background.
            final boolean isWrapRipple = a.getBoolean(0, false);
            if (isWrapRipple) {
                // Reads the same values as the style branch, but from the view's attrs, default
                // style attribute and default style resource, so layout XML and themes can set
                // each value.
                TypedArray rippleArray = context.obtainStyledAttributes(attrs, StyleableIds.switchAttrs, defStyleAttr, defStyleRes);

                int rippleColor = rippleArray.getColor(1, 0);
                int enterDuration = rippleArray.getInteger(0, context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                int exitDelay = rippleArray.getInteger(17, 0);
                int exitDuration = rippleArray.getInteger(6, 0);
                int rippleDelay = rippleArray.getInteger(7, 0);
                int radius;
                int radiusType = rippleArray.getType(11);
                if (radiusType >= TypedValue.TYPE_FIRST_INT && radiusType <= TypedValue.TYPE_LAST_INT) {
                    radius = rippleArray.getInteger(11, -1);
                } else {
                    int defaultRadius = DensityUtils.dpToPx(context, 48);
                    radius = rippleArray.getDimensionPixelSize(11, defaultRadius);
                }
                int alpha = rippleArray.getColor(16,
                        DensityUtils.resolveThemeColor(context, android.R.attr.colorControlHighlight, 0));
                int hoverDuration = rippleArray.getInteger(15,
                        context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                int maxDuration = rippleArray.getInteger(10, 0);

                int enterInterpolatorResId = rippleArray.getResourceId(8, 0);
                Interpolator enterInterpolator = null;
                if (enterInterpolatorResId != 0) {
                    enterInterpolator = AnimationUtils.loadInterpolator(context, enterInterpolatorResId);
                }
                int exitInterpolatorResId = rippleArray.getResourceId(12, 0);
                Interpolator exitInterpolator = null;
                if (exitInterpolatorResId != 0) {
                    exitInterpolator = AnimationUtils.loadInterpolator(context, exitInterpolatorResId);
                }

                int defaultPadding = rippleArray.getDimensionPixelSize(5, 0);
                int paddingStart = rippleArray.getDimensionPixelSize(18, defaultPadding);
                int paddingEnd = rippleArray.getDimensionPixelSize(20, defaultPadding);
                int paddingTop = rippleArray.getDimensionPixelSize(4, defaultPadding);
                int paddingBottom = rippleArray.getDimensionPixelSize(2, defaultPadding);
                int defaultRadiusPadding = rippleArray.getDimensionPixelSize(13, 0);
                int topLeftRadius = rippleArray.getDimensionPixelSize(9, defaultRadiusPadding);
                int topRightRadius = rippleArray.getDimensionPixelSize(14, defaultRadiusPadding);
                int bottomLeftRadius = rippleArray.getDimensionPixelSize(19, defaultRadiusPadding);
                int bottomRightRadius = rippleArray.getDimensionPixelSize(3, defaultRadiusPadding);

                rippleArray.recycle();
                background = view.getBackground();

                if (background != null) {
                    if (background instanceof RippleDrawable) {
                        // As above, an existing ripple is unwrapped to its backgroundDrawable
                        // first.
                        background = ((RippleDrawable) background).backgroundDrawable;
                    }
                }
                if (enterInterpolator == null) {
                    enterInterpolator = new AccelerateInterpolator();
                }
                if (exitInterpolator == null) {
                    exitInterpolator = new DecelerateInterpolator();
                }
                background = new RippleDrawable(background,
                        enterDuration, rippleColor, exitDelay, exitDuration, rippleDelay, radius, hoverDuration, alpha, enterInterpolator,
                        exitInterpolator, maxDuration, paddingStart, paddingEnd, paddingTop, paddingBottom, topLeftRadius, bottomLeftRadius,
                        topRightRadius, bottomRightRadius);
            }
        }
        // Recycled on every path past the edit-mode check; background is non-null only when a new
        // RippleDrawable was built.
        a.recycle();
        if (background != null) {
            int sdk = android.os.Build.VERSION.SDK_INT;
            view.setBackground(background);
        }
    }

    @Override
    public void onClick(View v) {
        RippleDrawable rd = null;
        Drawable background = v.getBackground();
        long timeToDelayClick = 0;
        if (background != null) {
            if (background instanceof RippleDrawable) {
                rd = (RippleDrawable) background;
            }
        }
        // The remaining delay is the longer of the hover and exit durations minus the time since
        // startTime, and type 2 in state 3 waits twice that span. With hover 300, exit 200 and 120
        // ms elapsed, type 1 gives 180, and type 2 gives 480 in state 3 and 180 in state 4. Other
        // types and states give 0.
        if (rd != null) {
            final int rippleType = rd.rippleType;
            final int exitDuration = rd.exitDuration;
            final int hoverDuration = rd.hoverDuration;
            switch (rippleType) {
                case 1:
                    if (rd.state == 3) {
                        long elapsedTime = SystemClock.uptimeMillis() - rd.startTime;
                        timeToDelayClick = Math.max(hoverDuration, exitDuration) - elapsedTime;
                    }
                    break;
                case 2:
                    if (rd.state == 3) {
                        long elapsedTime = SystemClock.uptimeMillis() - rd.startTime;
                        timeToDelayClick = Math.max(hoverDuration, exitDuration) * 2 - elapsedTime;
                    } else if (rd.state == 4) {
                        long elapsedTime = SystemClock.uptimeMillis() - rd.startTime;
                        timeToDelayClick = Math.max(hoverDuration, exitDuration) - elapsedTime;
                    }
                    break;
                default:
                    break;
            }
        }
        // No Handler (view not attached), a non-positive delay, or a pending click sends the click
        // straight to delegate; otherwise MultiActionTask runs with this wrapper and the view
        // after the delay.
        if (timeToDelayClick > 0 && v.getHandler() != null && !pendingClick) {
            pendingClick = true;
            v.getHandler().postDelayed(new MultiActionTask(this, v, 4), timeToDelayClick);
        } else if (delegate != null) {
            delegate.onClick(v);
        }
    }
}
