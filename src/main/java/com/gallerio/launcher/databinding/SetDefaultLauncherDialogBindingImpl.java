/*
 * Builds this binding from an inflated tree. mapBindings fills eight slots from the ID table, and
 * the private constructor passes four of them to the base class in the order its parameters
 * expect. The root's tag is cleared, this binding is attached to the root, and a first bind pass
 * is requested; that pass only resets the dirty flag.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welrovan.parallax.R;

public final class SetDefaultLauncherDialogBindingImpl extends SetDefaultLauncherDialogBinding  {

    /**
     * Maps seven IDs to slots 1 to 7. bottom_container, title and message (slots 1 to 3) are
     * filled during mapping but not passed on, and slot 0 is the root ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_container, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.message, 3);
        sViewsWithIds.put(R.id.latter, 4);
        sViewsWithIds.put(R.id.set_default, 5);
        sViewsWithIds.put(R.id.not_show, 6);
        sViewsWithIds.put(R.id.logo, 7);
    }

    public SetDefaultLauncherDialogBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 8 is one more than the highest slot (7), so every mapped view fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SetDefaultLauncherDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base parameter order, not slot order: latter is slot 4, logo 7,
        // notShow 6 and setDefault 5. Swapping the two TextView slots would still compile but
        // would put each view in the wrong field.
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (FrameLayout) bindings[7]
            , (CheckBox) bindings[6]
            , (TextView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Runs after the root's tag has been cleared, so the root then carries this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single pending bit. hasPendingBindings reports true until
                // executeBindings sets the flag back to 0.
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
        // Returns true for every variable ID without storing a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the dirty flag, since no view values are computed here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
