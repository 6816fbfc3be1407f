/*
 * Turns an inflated view tree into this binding. A static table maps view IDs to array slots,
 * mapBindings fills an eight-slot array from the hierarchy, and the private constructor passes the
 * slots to the base class. One dirty flag tracks a pending bind pass: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.parallax.R;

public final class FlipWidgetItemEditLayoutBindingImpl extends FlipWidgetItemEditLayoutBinding  {

    /**
     * Maps the seven item IDs to slots 1 through 7. Slot 0 is not in the table; the private
     * constructor reads it as the root ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.widget_config_color_item_1, 1);
        sViewsWithIds.put(R.id.widget_config_color_item_2, 2);
        sViewsWithIds.put(R.id.widget_config_color_item_3, 3);
        sViewsWithIds.put(R.id.widget_config_color_item_4, 4);
        sViewsWithIds.put(R.id.widget_config_color_item_5, 5);
        sViewsWithIds.put(R.id.widget_config_color_item_6, 6);
        sViewsWithIds.put(R.id.widget_config_color_item_7, 7);
    }

    public FlipWidgetItemEditLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The size 8 must be one more than the highest slot in the table (7) so that slot 0 and
        // all seven items fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FlipWidgetItemEditLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: slots 1 to 7 go to items 1 to 7, and slot
        // 0 goes last as widgetConfigColorLayout; a cast throws if a slot holds a different view
        // type.
        super(bindingComponent, root
            , (ShapeableImageView) bindings[1]
            , (ShapeableImageView) bindings[2]
            , (ShapeableImageView) bindings[3]
            , (ShapeableImageView) bindings[4]
            , (ShapeableImageView) bindings[5]
            , (ShapeableImageView) bindings[6]
            , (ShapeableImageView) bindings[7]
            , (ConstraintLayout) bindings[0]
            );
        // The root's own tag is cleared before setRootTag stores this binding on that view, so the
        // view can later be mapped back to this binding.
        this.widgetConfigColorLayout.setTag(null);
        setRootTag(root);
        // Comes after every field is assigned, so the first scheduled bind pass never sees an
        // unset field.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a bind is pending; 0x1L is the single bit set here. The
                // field's starting value of -1L also reads as pending until the first
                // executeBindings.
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
        boolean variableSet = true;
            // Returns true for any variable ID and stores nothing.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // No expressions are bound, so a bind pass only resets the flag; after this,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
