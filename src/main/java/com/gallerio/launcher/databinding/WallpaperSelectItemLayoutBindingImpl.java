/*
 * Builds this binding from an inflated item whose root is a LinearLayout. mapBindings fills five
 * slots using the same IDs and slot numbers as ThemeSelectItemLayoutBindingImpl, but here
 * themeCheckIv is cast to ImageView. The root's tag is cleared, this binding is attached to it,
 * and one dirty flag tracks a pending bind pass.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.parallax.R;

public final class WallpaperSelectItemLayoutBindingImpl extends WallpaperSelectItemLayoutBinding  {

    /**
     * Slots 1 to 4 come from the table, and slot 0 holds the LinearLayout root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.theme_select_bg, 1);
        sViewsWithIds.put(R.id.theme_iv, 2);
        sViewsWithIds.put(R.id.theme_check_iv, 3);
        sViewsWithIds.put(R.id.theme_check_tv, 4);
    }

    public WallpaperSelectItemLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 5 is the highest slot (4) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private WallpaperSelectItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go in as 3, 4, 2 and 1 for themeCheckIv, themeCheckTv, themeIv and
        // themeSelectBg. The ImageView cast throws if the theme_check_iv view is not an ImageView.
        super(bindingComponent, root
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (ShapeableImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Runs after the root's tag is cleared, so the root then carries this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the pending bit and then requests a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable ID and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag, which ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
