/*
 * Finds three views by id plus the root, passes the text view and image view to the parent, and
 * keeps a ProgressBar and the root ConstraintLayout only as casts; binding calls just set or clear
 * one dirty flag.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welrovan.parallax.R;

public final class DownloadProgressContentDialogBindingImpl extends DownloadProgressContentDialogBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressbar, 1);
        sViewsWithIds.put(R.id.seek_bar, 2);
        // R.id.progress feeds the text view field progress, while R.id.progressbar at slot 1 is
        // the ProgressBar.
        sViewsWithIds.put(R.id.progress, 3);
    }

    public DownloadProgressContentDialogBindingImpl(@NonNull View root,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Four slots: the root at 0 and the three mapped ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DownloadProgressContentDialogBindingImpl(DataBindingComponent bindingComponent,
                                                     View root, Object[] bindings) {
        // Arguments follow the parent's order, text view then image view, so slot 3 comes before
        // slot 2.
        super(bindingComponent, root, (androidx.appcompat.widget.AppCompatTextView) bindings[3],
                (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );

        final android.widget.ProgressBar progressbar = (android.widget.ProgressBar) bindings[1];

        final androidx.constraintlayout.widget.ConstraintLayout dialog = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

        // The root, cast as dialog, loses its layout tag before setRootTag stores this binding on
        // it.
        dialog.setTag(null);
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
            // Nothing is bound, so executing only marks the binding clean.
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
