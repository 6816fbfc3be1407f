/*
 * Gives a sidebar item a white rounded-card look and vertical spacing when applyStyle is called,
 * while the constructors only pass through to LinearLayout.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.parallax.R;

public class SidebarItemBaseView extends LinearLayout {
    public SidebarItemBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SidebarItemBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void applyStyle(){
       Context context = getContext();
       // The view must already have margin-capable layout params, so applyStyle has to run after
       // it is added to such a parent, or this cast fails or the params are null.
       MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
       params.topMargin = (int) context.getResources().getDimension(R.dimen.side_item_margin);
       params.bottomMargin = (int) context.getResources().getDimension(R.dimen.side_item_margin);
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable();
        materialShapeDrawable.setCornerSize(context.getResources().getDimension(R.dimen.side_item_round_corner));
        // The SRC color filter and the white tint both force the rounded shape to solid white,
        // whatever its own fill.
        materialShapeDrawable.setColorFilter(0xffffffff, PorterDuff.Mode.SRC);
        this.setBackgroundDrawable(materialShapeDrawable);
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(0xffffffff));
    }

}
