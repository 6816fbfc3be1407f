/*
 * Hides the items on a container's pages from accessibility services while a drag started from the
 * accessibility actions is running, and brings them back when it ends. The drag controller calls
 * onDragStart and onDragEnd. Both go through enableAccessibleDrag, which visits every child page
 * of the container. At the end of the drag the listener unregisters itself, so it serves only that
 * one drag.
 */
package com.gallerio.launcher.accessibility;

import android.view.View;
import android.view.ViewGroup;

import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.DropTarget;
import com.gallerio.launcher.dragndrop.DragController;
import com.gallerio.launcher.dragndrop.DragOptions;

/**
 * While a drag started from the accessibility actions runs, the pages of the container (the
 * workspace, dragType 2, or a folder, dragType 1) are offered to accessibility services as the
 * places to drop on, with the items on them hidden; the drag's end restores them.
 */
public class AccessibleDragListenerAdapter implements DragController.DragListener {
    private final ViewGroup mViewGroup;

    public AccessibleDragListenerAdapter(ViewGroup parent, int dragType) {
        mViewGroup = parent;
    }

    @Override
    public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
        enableAccessibleDrag(true);
    }

    @Override
    public void onDragEnd() {
        enableAccessibleDrag(false);
        // Removing itself here is what makes the listener last for a single drag; a later drag
        // needs a listener registered again.
        Launcher.getLauncher(mViewGroup.getContext()).getDragController().removeDragListener(this);
    }

    protected void enableAccessibleDrag(boolean enable) {
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            // Every child is cast to CellLayout, so the container must hold only CellLayout pages
            // or this throws ClassCastException.
            setEnableForLayout((CellLayout) mViewGroup.getChildAt(i), enable);
        }
    }

    protected final void setEnableForLayout(CellLayout layout, boolean enable) {
        // During the drag the page itself is announced while its shortcuts-and-widgets child hides
        // all its descendants. AUTO on both puts back the default behaviour afterwards.
        layout.setImportantForAccessibility(enable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        layout.getShortcutsAndWidgets().setImportantForAccessibility(enable
                ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }
}
