/*
 * Dialog button handler that opens the system overlay permission screen for this package and sets
 * the adapter's overlayRequested. It also sets handled[0], so a dismiss listener holding the same
 * array skips its cleanup.
 */
package app.sidebar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final ToolIconAdapter host;
    public final boolean[] handled;

    public OverlayPermissionClickListener(ToolIconAdapter host, boolean[] handled) {
        this.host = host;
        this.handled = handled;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        ToolIconAdapter hostAdapter = this.host;
        Context context = hostAdapter.context;
        context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + hostAdapter.context.getPackageName())));
        hostAdapter.overlayRequested = true;
        this.handled[0] = true;
    }
}
