/*
 * Binds one layout to ActivityPrimeS20Binding: a static table maps view ids to slots, the public
 * constructor fills an 11-slot array from the view tree, and the private one casts the slots into
 * the parent's fields. With no variables or observable fields, binding work only sets and clears a
 * dirty flag.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welrovan.parallax.R;

/**
 * Binding for the default layout of {@link ActivityPrimeS20Binding}.
 */
public final class ActivityPrimeS20BindingImpl extends ActivityPrimeS20Binding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 has no entry because it holds
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, all bits set; the constructor's invalidateAll then sets it to 1, and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.launcher_vip, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.page_indicator, 4);
        sViewsWithIds.put(R.id.one_time_buy_container, 5);
        sViewsWithIds.put(R.id.year_sub_container, 6);
        sViewsWithIds.put(R.id.year_sub_textview, 7);
        sViewsWithIds.put(R.id.sub_msg, 8);
        sViewsWithIds.put(R.id.top_divide, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }

    public ActivityPrimeS20BindingImpl(@NonNull View root,
                                       @Nullable DataBindingComponent bindingComponent) {
        // 11 is ten mapped ids plus the root, so slots run 0 to 10; an id absent from the inflated
        // tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityPrimeS20BindingImpl(DataBindingComponent bindingComponent,
                                        View root, Object[] bindings) {
        // Each cast picks a slot by its mapped number, e.g. R.id.launcher_vip maps to 2, so
        // bindings[2] becomes launcherVip; a view of another type throws ClassCastException.
        super(bindingComponent, root, (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[5],
                (androidx.recyclerview.widget.RecyclerView) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );

        // Views without a field are only cast to check the layout's types.
        final android.widget.ImageView close = (android.widget.ImageView) bindings[1];


        final android.widget.LinearLayout pageIndicator = (android.widget.LinearLayout) bindings[4];

        final android.widget.ProgressBar progress = (android.widget.ProgressBar) bindings[10];

        final android.widget.TextView subMsg = (android.widget.TextView) bindings[8];

        final androidx.constraintlayout.widget.Guideline topDivide = (androidx.constraintlayout.widget.Guideline) bindings[9];

        final android.widget.LinearLayout yearSubContainer = (android.widget.LinearLayout) bindings[6];

        final android.widget.TextView yearSubTextView = (android.widget.TextView) bindings[7];

        // Clears the root's layout tag before setRootTag stores this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is enough, since there are no variables to track separately.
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
