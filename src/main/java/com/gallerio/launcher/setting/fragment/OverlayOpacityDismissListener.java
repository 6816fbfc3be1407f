/*
 * When the opacity dialog closes, sends an overlay-opacity-change broadcast through the owning
 * fragment's context, with setPackage limiting delivery to a single app package.
 */
package com.gallerio.launcher.setting.fragment;

import android.content.DialogInterface;
import android.content.Intent;

public final class OverlayOpacityDismissListener implements DialogInterface.OnDismissListener {
    public final DrawerPreFragment$1 owner;

    public OverlayOpacityDismissListener(DrawerPreFragment$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DrawerPreFragment$1 dpf = owner;
        Intent intent = new Intent("action_change_desktop_darker_overlay_opacity");
        intent.setPackage("com.welrovan.parallax");
        ((DesktopPreFragment) dpf.this$0).getContext().sendBroadcast(intent);
    }
}
