/*
 * Looks up the iv and tv views by id in a three-slot array and passes them to
 * ActivityPrimeS20ItemBinding, with the root ConstraintLayout in slot 0; all binding calls reduce
 * to setting or clearing a dirty flag.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welrovan.parallax.R;

public final class ActivityPrimeS20ItemBindingImpl extends ActivityPrimeS20ItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.tv, 2);
    }

    public ActivityPrimeS20ItemBindingImpl(@NonNull View root,
                                           @Nullable DataBindingComponent bindingComponent) {
        // Three slots: the root at 0, then R.id.iv at 1 and R.id.tv at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityPrimeS20ItemBindingImpl(DataBindingComponent bindingComponent,
                                            View root, Object[] bindings) {
        super(bindingComponent, root, (com.google.android.material.imageview.ShapeableImageView) bindings[1],
                (android.widget.TextView) bindings[2]
        );

        // The root is only cast here and kept in a local, since the parent class has no field for
        // it.
        final androidx.constraintlayout.widget.ConstraintLayout longClick = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

        // Clears the root's layout tag; setRootTag then links this binding to the root.
        longClick.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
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
        // With no observable fields, every id falls to default and returns false, so no change
        // triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
