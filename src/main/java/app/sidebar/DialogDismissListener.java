/*
 * On dismiss, unless handled[0] is set, turns eye protection off, clears overlayRequested and
 * removes the overlay. blurLayout is hidden in dock mode; otherwise sidebarLayout's overlay is
 * removed. The one-element array lets a click listener mark the dialog as answered after this
 * listener is built.
 */
package app.sidebar;

import android.content.DialogInterface;

import app.model.index.DensityUtils;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ToolIconAdapter owner;
    public final boolean[] handled;

    public DialogDismissListener(ToolIconAdapter owner, boolean[] handled) {
        this.owner = owner;
        this.handled = handled;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (!this.handled[0]) {
            ToolIconAdapter adapter = this.owner;
            DensityUtils.setEyeProtection(adapter.context, false);
            adapter.overlayRequested = false;
            if (adapter.dockMode) {
                adapter.blurLayout.hide();
            } else {
                adapter.sidebarLayout.removeOverlay();
            }
        }
    }
}
