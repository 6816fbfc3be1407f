/*
 * Gives the view a drag started from one callback telling it where and how the drop finished.
 */
package com.gallerio.launcher;

import android.view.View;

/** A view that items can be dragged out of; told how the drop ended. */
public interface DragSource {
    void onDropCompleted(View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success);
}
