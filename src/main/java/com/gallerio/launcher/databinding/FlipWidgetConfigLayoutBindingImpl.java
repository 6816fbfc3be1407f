/*
 * Builds the binding for its layout: fourteen ids plus the root give a 15-slot array, nine slots
 * go to the parent's fields and six more, the root among them, are only cast. There are no
 * variables or observable fields, so rebinding does nothing beyond setting and clearing a dirty
 * flag.
 */
package com.gallerio.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welrovan.parallax.R;

public final class FlipWidgetConfigLayoutBindingImpl extends FlipWidgetConfigLayoutBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        // Slot numbers here must agree with the indexes cast in the private constructor; ids
        // without a parent field still get slots so their types are checked.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.widget_done, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.add_widget, 4);
        sViewsWithIds.put(R.id.empty_widget_tv, 5);
        sViewsWithIds.put(R.id.widget_rv, 6);
        sViewsWithIds.put(R.id.widget_cfg_progress, 7);
        sViewsWithIds.put(R.id.widget_edit_panel_container, 8);
        sViewsWithIds.put(R.id.flip_widget_container, 9);
        sViewsWithIds.put(R.id.reveal_view, 10);
        sViewsWithIds.put(R.id.main_content, 11);
        sViewsWithIds.put(R.id.click_to_add_msg, 12);
        sViewsWithIds.put(R.id.widgets_list_view, 13);
        sViewsWithIds.put(R.id.loader, 14);
    }

    public FlipWidgetConfigLayoutBindingImpl(@NonNull View root,
                                             @Nullable DataBindingComponent bindingComponent) {
        // 15 is the fourteen ids at slots 1 to 14 plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FlipWidgetConfigLayoutBindingImpl(DataBindingComponent bindingComponent,
                                              View root, Object[] bindings) {
        // Casts follow the parent's parameter order rather than slot order, e.g. addWidget comes
        // first from slot 4 and widgetRv last from slot 6.
        super(bindingComponent, root, (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5],
                (com.gallerio.launcher.widget.WidgetsContainerView) bindings[9],
                (android.widget.FrameLayout) bindings[11],
                (android.view.View) bindings[10],
                (android.widget.ProgressBar) bindings[7],
                (android.widget.ImageView) bindings[2],
                (android.widget.FrameLayout) bindings[8],
                (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[6]
        );

        final android.widget.TextView clickToAddMsg = (android.widget.TextView) bindings[12];

        final android.widget.ProgressBar loader = (android.widget.ProgressBar) bindings[14];

        final android.widget.TextView title = (android.widget.TextView) bindings[3];

        final android.widget.RelativeLayout topContainer = (android.widget.RelativeLayout) bindings[1];

        // WidgetsRecyclerView at slot 13 has no field; it is only checked here.
        final com.gallerio.launcher.widget.WidgetsRecyclerView widgetsListView = (com.gallerio.launcher.widget.WidgetsRecyclerView) bindings[13];

        // Slot 0 is the root, here a RelativeLayout, unlike the ConstraintLayout roots of the
        // other bindings.
        final android.widget.RelativeLayout containerPreference = (android.widget.RelativeLayout) bindings[0];

        // Clears the root's layout tag, then setRootTag records this binding on the root view.
        containerPreference.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one dirty bit is used, since no variable or field needs its own bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, since the field starts at -1 and
            // invalidateAll sets it to 1.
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
