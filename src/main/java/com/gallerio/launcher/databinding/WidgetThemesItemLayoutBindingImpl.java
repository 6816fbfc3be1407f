/*
 * Data-binding implementation for a themes item whose root is a FrameLayout with two ImageViews.
 * The constructor fills a three-slot array from the view tree, hands the two images to the
 * superclass and keeps the root itself. It then marks the binding dirty and requests a rebind, and
 * executeBindings does nothing except clear that flag. No variables are bound: setVariable returns
 * true for any id, and onFieldChange returns false.
 */
package com.gallerio.launcher.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrovan.parallax.R;

public final class WidgetThemesItemLayoutBindingImpl extends WidgetThemesItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.selected, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * All bits set until invalidateAll replaces the value with the single flag 0x1.
     */
    private long mDirtyFlags = -1L;

    public WidgetThemesItemLayoutBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Three slots: the root at 0, iv at 1 and selected at 2, matching the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WidgetThemesItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Slot 0 always holds the root view, so the cast to FrameLayout relies on the layout's
        // root element being one.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that data binding placed on the root during mapping, now that the view
        // has been captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One flag is enough because nothing inside this binding can change independently.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means executeBindings is still owed.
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
            // With no expressions to evaluate, executing a binding consists only of dropping the
            // pending flag.
            mDirtyFlags = 0;
        }
    }
}
