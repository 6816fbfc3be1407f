/*
 * The base of views layered in the launcher's DragLayer, each tagged by one bit of a type mask and
 * tracking whether it is open. getOpenView returns the topmost open view matching a mask, and
 * closeOpenViews closes every matching one, topmost first. Subclasses supply isOfType and
 * handleClose and keep mIsOpen current; close only clears animation for views that are not
 * attached.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gallerio.launcher.dragndrop.DragLayer;

/**
 * Base of the views that float above the workspace in the drag layer (folders, popups):
 * each has a type bit, knows whether it is open and can close itself.
 */
public abstract class AbstractFloatingView extends LinearLayout {
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_POPUP_CONTAINER_WITH_ARROW = 2;
    public static final int TYPE_WIDGETS_BOTTOM_SHEET = 4;
    /**
     * 1023 has the low ten bits set, so it matches 1, 2 and 4 and any other bit up to 512.
     */
    public static final int TYPE_ALL = 1023;

    /**
     * Set by subclasses; isOpen and getOpenView read it.
     */
    protected boolean mIsOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Closes the view, with or without animation. */
    protected abstract void handleClose(boolean animate);

    /** Whether this view matches one of the type bits. */
    protected abstract boolean isOfType(int type);

    public final void close(boolean animate) {
        // A view that is not attached to a window cannot animate, so it is closed at once.
        animate &= isAttachedToWindow();
        handleClose(animate);
    }

    public final boolean isOpen() {
        return mIsOpen;
    }

    /** Returns the topmost open floating view whose type matches the mask, or null. */
    public static AbstractFloatingView getOpenView(int type, Launcher launcher) {
        DragLayer dragLayer = launcher.getDragLayer();
        if (dragLayer == null) {
            return null;
        }
        // Views added later are drawn on top, so search from the end
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            android.view.View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                // A mask such as 3 matches a folder or a popup; the first match from the top is
                // returned.
                if (view.isOfType(type) && view.isOpen()) {
                    return view;
                }
            }
        }
        return null;
    }

    public static void closeOpenViews(Launcher launcher, boolean animate, int type) {
        DragLayer dragLayer = launcher.getDragLayer();
        if (dragLayer == null) {
            return;
        }
        // Going backwards keeps the remaining indices valid if closing removes a child from the
        // layer.
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            android.view.View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                // Open state is not checked here; every matching view's handleClose is called.
                if (view.isOfType(type)) {
                    view.close(animate);
                }
            }
        }
    }

    public static void closeAllOpenViews(Launcher launcher, boolean animate) {
        closeOpenViews(launcher, animate, TYPE_ALL);
    }

    public static void closeAllOpenViews(Launcher launcher) {
        // Closes every type, animated.
        closeAllOpenViews(launcher, true);
    }
}
