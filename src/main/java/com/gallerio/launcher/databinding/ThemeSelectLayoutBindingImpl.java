/*
 * Builds this binding from an inflated tree. mapBindings fills five slots from the ID table, but
 * only slots 4 and 3 become fields. The root ConstraintLayout at slot 0 has its tag cleared, this
 * binding is attached to it, and a first bind pass is requested. That pass only resets the dirty
 * flag.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class ThemeSelectLayoutBindingImpl extends ThemeSelectLayoutBinding  {

    /**
     * setting_drawer_style and choose_style take slots 1 and 2 and are found during mapping, but
     * they are not passed to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_drawer_style, 1);
        sViewsWithIds.put(R.id.choose_style, 2);
        sViewsWithIds.put(R.id.style_toast, 3);
        sViewsWithIds.put(R.id.select_rv, 4);
    }

    public ThemeSelectLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 5 covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ThemeSelectLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // selectRv comes from slot 4 and styleToast from slot 3, in the base parameter order
        // rather than slot order.
        super(bindingComponent, root
            , (RecyclerView) bindings[4]
            , (ImageView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view once its tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marks a bind as pending; hasPendingBindings then returns true until
                // executeBindings runs.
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
        // Reports success for any variable ID without storing a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Resets the flag; there are no view values to set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
