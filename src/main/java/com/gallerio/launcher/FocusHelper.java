/*
 * Handles arrow keys on an icon inside a ShortcutAndWidgetContainer. It scores every other
 * focusable sibling that has cell layout params and requests focus on the lowest-scoring one
 * strictly ahead in the key's direction.
 */
package com.gallerio.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the focus between the icons of a page or of the dock with the arrow keys: to the nearest
 * icon of the same grid in the key's direction.
 */
public final class FocusHelper {
    private FocusHelper() {
    }

    /** True when the key was an arrow key used on a grid icon (the focus moved, or it is the key's release). */
    public static boolean handleIconKeyEvent(View v, int keyCode, KeyEvent e) {
        int dx = 0;
        int dy = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: dx = -1; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: dx = 1; break;
            case KeyEvent.KEYCODE_DPAD_UP: dy = -1; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: dy = 1; break;
            // Non-arrow keys are left for other handlers.
            default: return false;
        }
        if (!(v.getParent() instanceof ShortcutAndWidgetContainer) || !(v.getLayoutParams() instanceof CellLayout.LayoutParams)) {
            return false;
        }
        // Release events are reported as handled without moving anything, so only the press moves
        // the focus.
        if (e.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        ViewGroup parent = (ViewGroup) v.getParent();
        CellLayout.LayoutParams from = (CellLayout.LayoutParams) v.getLayoutParams();
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child == v || !child.isFocusable() || !(child.getLayoutParams() instanceof CellLayout.LayoutParams)) {
                continue;
            }
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Steps along the key's direction must be ahead; steps across it count double
            int along = dx != 0 ? (lp.cellX - from.cellX) * dx : (lp.cellY - from.cellY) * dy;
            int across = Math.abs(dx != 0 ? lp.cellY - from.cellY : lp.cellX - from.cellX);
            // Strict < keeps the first child found when two children tie.
            if (along > 0 && along + 2 * across < bestDistance) {
                bestDistance = along + 2 * across;
                best = child;
            }
        }
        // False when nothing lies ahead or the chosen view refuses focus.
        return best != null && best.requestFocus();
    }
}
