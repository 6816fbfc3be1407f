/*
 * Fills a six-slot array from the view tree, with the root at slot 0 and five ids after it, and
 * hands five of those views to FlipWidgetConfigItemBinding; R.id.widget_swipe is only cast. The
 * binding carries no data, so its lifecycle calls just set or clear one dirty flag.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welrovan.parallax.R;

public final class FlipWidgetConfigItemBindingImpl extends FlipWidgetConfigItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.widget_swipe, 1);
        sViewsWithIds.put(R.id.widget_preview, 2);
        sViewsWithIds.put(R.id.widget_title, 3);
        sViewsWithIds.put(R.id.widget_edit, 4);
        sViewsWithIds.put(R.id.widget_delete, 5);
    }

    public FlipWidgetConfigItemBindingImpl(@NonNull View root,
                                           @Nullable DataBindingComponent bindingComponent) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FlipWidgetConfigItemBindingImpl(DataBindingComponent bindingComponent,
                                            View root, Object[] bindings) {
        // The root at slot 0 becomes flipWidgetItem, and the rest follow the table, e.g.
        // R.id.widget_delete maps to 5, giving widgetDelete.
        super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (androidx.appcompat.widget.AppCompatImageView) bindings[5],
                (android.widget.ImageView) bindings[4],
                (com.gallerio.launcher.view.InterceptFrameLayout) bindings[2],
                (android.widget.TextView) bindings[3]
        );

        // Cast only to check that slot 1 is an ImageView; no field keeps it.
        final android.widget.ImageView widgetSwipe = (android.widget.ImageView) bindings[1];

        // flipWidgetItem is the root, so this clears the root's layout tag before setRootTag
        // attaches this binding.
        this.flipWidgetItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the single dirty bit, which requestRebind then clears through executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
