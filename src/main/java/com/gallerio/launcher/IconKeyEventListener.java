/*
 * Passes each key event on an icon view to FocusHelper and returns whether it handled the event.
 */
package com.gallerio.launcher;

import android.view.KeyEvent;
import android.view.View;

final class IconKeyEventListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return FocusHelper.handleIconKeyEvent(v, keyCode, event);
    }

    public IconKeyEventListener() {}
}
