/*
 * Key listener that moves backward focus traversal from the focused folder to the view given at
 * construction. Every other key returns false, so default handling goes on.
 */
package com.gallerio.launcher.folder;

import android.view.KeyEvent;
import android.view.View;

final class Folder$17 implements View.OnKeyListener {
    final View lastChild;

    public Folder$17(Folder folder, View view) {
        this.folder = folder;
        this.lastChild = view;
    }


    final Folder folder;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Shift+Tab on the focused folder moves focus to its last child
        if (keyCode == 61 && event.hasModifiers(1) && folder.isFocused()) {
            // The key counts as handled only if requestFocus succeeds. hasModifiers(1) admits
            // Shift alone (1 is META_SHIFT_ON), so Shift with any other modifier falls through.
            return lastChild.requestFocus();
        }
        return false;
    }
}
