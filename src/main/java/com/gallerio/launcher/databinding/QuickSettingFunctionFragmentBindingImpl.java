/*
 * Builds this binding from an inflated tree: mapBindings fills a three-slot array using the ID
 * table, and the private constructor passes slot 2 and slot 0 to the base class. A single dirty
 * flag, set by invalidateAll and cleared by executeBindings, tells whether a bind pass is pending.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class QuickSettingFunctionFragmentBindingImpl extends QuickSettingFunctionFragmentBinding  {

    /**
     * Slot 1 is filled for function_title but not passed to the base class, so only slot 2
     * (functionRv) and slot 0 (the root) become fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.function_title, 1);
        sViewsWithIds.put(R.id.function_rv, 2);
    }

    public QuickSettingFunctionFragmentBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 3 covers slots 0 to 2; the highest slot in the table is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private QuickSettingFunctionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // welcomeToLauncher is the slot 0 root. Its tag is cleared before setRootTag stores this
        // binding on the root view.
        this.welcomeToLauncher.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marks a bind as pending. requestRebind then schedules executeBindings, which
                // here only resets the flag to 0.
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
        // Accepts any variable ID, returns true and stores nothing.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
