/*
 * Base class for the buttons of the drop target bar: a subclass decides in supportsDrop which
 * items it takes and does the work in completeDrop. On drag start each button shows or hides
 * itself and records in mActive whether the dragged item qualifies. The drag controller then asks
 * isDropEnabled and acceptDrop. The text takes the hover colour on enter and the normal colour on
 * exit or drag end. onDrop runs the subclass work, then closes the bar and leaves spring-loaded
 * mode.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gallerio.launcher.dragndrop.DragController;
import com.gallerio.launcher.dragndrop.DragOptions;

/**
 * A button of the drop target bar (remove, app info, uninstall): shown while an item it can take
 * is dragged, highlighted while the item is over it, and doing its job when the item is dropped.
 */
public abstract class ButtonDropTarget extends TextView implements DropTarget, DragController.DragListener,
        View.OnClickListener {
    public Launcher mLauncher;
    public DropTargetBar mDropTargetBar;
    /** Whether the dragged item may be dropped here. */
    protected boolean mActive;
    private final int mHoverColor;
    private final int mNormalColor;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = Launcher.getLauncher(context);
        mHoverColor = 0xffff5252;
        mNormalColor = 0xffffffff;
        setTextColor(mNormalColor);
    }

    public void setDropTargetBar(DropTargetBar dropTargetBar) {
        mDropTargetBar = dropTargetBar;
    }

    /** Whether this target takes the item being dragged. */
    protected abstract boolean supportsDrop(ItemInfo info);

    /** Does the job of the target on the dropped item. */
    public abstract void completeDrop(DropTarget.DragObject d);

    @Override
    public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
        // Drag info that is not an ItemInfo never activates a target, so the button stays GONE for
        // the whole drag.
        mActive = dragObject.dragInfo instanceof ItemInfo && supportsDrop((ItemInfo) dragObject.dragInfo);
        setVisibility(mActive ? View.VISIBLE : View.GONE);
        setTextColor(mNormalColor);
    }

    @Override
    public void onDragEnd() {
        mActive = false;
        // The visibility set in onDragStart is kept; only the active state and the colour are
        // reset.
        setTextColor(mNormalColor);
    }

    @Override
    public boolean isDropEnabled() {
        return mActive;
    }

    @Override
    public boolean acceptDrop(DropTarget.DragObject dragObject) {
        // At drop time the item itself is checked again, as well as mActive.
        return mActive && dragObject.dragInfo instanceof ItemInfo && supportsDrop((ItemInfo) dragObject.dragInfo);
    }

    @Override
    public void onDragEnter(DropTarget.DragObject dragObject) {
        setTextColor(mHoverColor);
    }

    @Override
    public void onDragOver(DropTarget.DragObject dragObject) {
    }

    @Override
    public void onDragExit(DropTarget.DragObject dragObject) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onDrop(DropTarget.DragObject d) {
        // The subclass work runs first. Then the bar is told that the drag ended, and
        // spring-loaded mode is left, with 0 passed as the delay.
        completeDrop(d);
        mDropTargetBar.onDragEnd();
        mLauncher.exitSpringLoadedDragModeDelayed(0, null, true);
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // The hit rect is in drag-layer coordinates, the same space as the drag position it is
        // tested against.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
    }

    @Override
    public void onClick(View v) {
        // The buttons act only as drop targets
    }
}
