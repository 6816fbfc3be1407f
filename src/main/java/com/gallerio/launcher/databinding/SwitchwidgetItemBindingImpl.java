/*
 * Builds this binding from an inflated tree whose root is a LinearLayout. mapBindings fills three
 * slots, slots 1 and 2 become switchview and title, and the root's tag is cleared before this
 * binding is attached to it. One dirty flag, set by invalidateAll and cleared by executeBindings,
 * records whether a bind pass is pending.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welrovan.parallax.R;
import com.gallerio.launcher.switchwidget.SwitchViewImageView;

public final class SwitchwidgetItemBindingImpl extends SwitchwidgetItemBinding  {

    /**
     * switchview maps to slot 1 and title to slot 2; slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switchview, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public SwitchwidgetItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 3 holds slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SwitchwidgetItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches the parameter order here. The cast to SwitchViewImageView throws if
        // the view with ID switchview is of another type.
        super(bindingComponent, root
            , (SwitchViewImageView) bindings[1]
            , (TextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root after its plain tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marks a bind as pending and then asks for a rebind; the bind pass only resets
                // the flag.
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
        // Accepts any variable ID and reports success without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Leaves the flag at 0, so hasPendingBindings returns false until invalidateAll runs
        // again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
