/*
 * Grid page used inside the horizontal apps drawer, combining CellLayout's cell grid with the
 * PagedView.Page contract. The one method with its own behaviour is removeAllViewsOnPage. It
 * empties the page and drops any layer the page was using. Each alpha and background override only
 * passes the call straight to CellLayout unchanged. Callers therefore get CellLayout's own
 * handling of these setters.
 */
package com.gallerio.launcher.allapps.horizontal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.PagedView;

/**
 * A CellLayout used as a page of the horizontal apps drawer.
 */
public final class AppsCustomizeCellLayout extends CellLayout implements PagedView.Page {

    public AppsCustomizeCellLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void removeAllViewsOnPage() {
        removeAllViews();
        // LAYER_TYPE_NONE releases any offscreen buffer the page held, so an emptied page keeps no
        // cached drawing of its old icons.
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    @Override
    public final void setBackground(Drawable drawable) {
        super.setBackground(drawable);
    }

    @Override
    public final void setBackgroundAlpha(float alpha) {
        super.setBackgroundAlpha(alpha);
    }

    @Override
    public final void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    public final void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    @Override
    public final void setBackgroundTintList(ColorStateList colorStateList) {
        super.setBackgroundTintList(colorStateList);
    }

    @Override
    public final void setBackgroundTintMode(PorterDuff.Mode mode) {
        super.setBackgroundTintMode(mode);
    }
}
