/*
 * Forwards the popup window's dismiss event to the owning QuickAction's listener, and does nothing
 * when no listener was given.
 */
package com.gallerio.launcher.setting;

import android.widget.PopupWindow;

final class QuickAction$1 implements PopupWindow.OnDismissListener {
    final QuickAction quickAction;


    public QuickAction$1(QuickAction quickAction) {
        this.quickAction = quickAction;
    }

    @Override
    public final void onDismiss() {
        final QuickAction quickAction = this.quickAction;
        if (QuickAction.getListener(quickAction) != null) {
            QuickAction.getListener(quickAction).onDismiss();
        }

    }
}
