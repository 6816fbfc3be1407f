/*
 * Data-binding implementation for a wallpaper selection layout with no binding variables. The
 * constructor maps the inflated view tree into a ten-slot array, passes five typed views to the
 * superclass, then marks everything dirty and requests a rebind. executeBindings only clears the
 * single dirty-flag word, because there are no expressions to evaluate. setVariable reports
 * success for any id, and onFieldChange never reports a change.
 */
package com.gallerio.launcher.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrovan.parallax.R;

public final class WallpaperSelectLayoutBindingImpl extends WallpaperSelectLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with slot 0 reserved for the root
        // ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.setting_drawer_style, 1);
        sViewsWithIds.put(R.id.choose_style, 2);
        sViewsWithIds.put(R.id.style_toast, 3);
        sViewsWithIds.put(R.id.select_theme, 4);
        sViewsWithIds.put(R.id.select_theme_summary, 5);
        sViewsWithIds.put(R.id.guide_v_70, 6);
        sViewsWithIds.put(R.id.select_rv, 7);
        sViewsWithIds.put(R.id.theme_select_goto, 8);
        sViewsWithIds.put(R.id.loading, 9);
    }
    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public WallpaperSelectLayoutBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The count of 10 is the array length: the root at slot 0 plus the nine id slots listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WallpaperSelectLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Guarantees one executeBindings pass after construction, which clears the dirty flag.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, because it has no variables or observed
                // fields to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind has been requested but executeBindings has not yet
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps hasPendingBindings consistent
            // across threads.
            mDirtyFlags = 0;
        }
    }
}
