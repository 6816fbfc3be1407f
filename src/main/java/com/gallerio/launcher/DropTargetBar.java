/*
 * Hooks itself and every child button into the drag controller, as drag listeners, and registers
 * the buttons as drop targets too. It then shows itself for the length of each drag and hides
 * itself again when the drag ends.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gallerio.launcher.dragndrop.DragController;
import com.gallerio.launcher.dragndrop.DragOptions;

/**
 * The bar at the top of the home screen holding the drop target buttons; it is shown only while
 * an item is dragged.
 */
public class DropTargetBar extends LinearLayout implements DragController.DragListener {
    private ButtonDropTarget[] mDropTargets = new ButtonDropTarget[0];

    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers the buttons with the drag controller. */
    public void setup(DragController dragController) {
        dragController.addDragListener(this);
        // Every child is cast to ButtonDropTarget, so any other child view makes setup throw
        // ClassCastException.
        mDropTargets = new ButtonDropTarget[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            ButtonDropTarget target = (ButtonDropTarget) getChildAt(i);
            mDropTargets[i] = target;
            target.setDropTargetBar(this);
            dragController.addDragListener(target);
            dragController.addDropTarget(target);
        }
        // Starts hidden until the first onDragStart.
        setVisibility(View.GONE);
    }

    @Override
    public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragEnd() {
        setVisibility(View.GONE);
    }
}
