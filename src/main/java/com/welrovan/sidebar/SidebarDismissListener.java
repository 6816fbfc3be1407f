/*
 * One dismiss handler serves two dialogs, selected by type. Type 0 reads the first element of the
 * boolean array in data and returns when it is true; otherwise it turns eye protection off and
 * disables the related controls. Any other type keeps the wallpaper's key in the view's download
 * dialog map but sets its value to null.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tortadex.wallpaper.WallpaperItem;
import com.gallerio.compat.LiveWallpaperDisplayView;

import java.util.HashMap;

import app.model.index.DensityUtils;

public final class SidebarDismissListener implements DialogInterface.OnDismissListener {

    public final int type;

    public final KeyEvent.Callback owner;

    public final Object data;

    public SidebarDismissListener(KeyEvent.Callback callback, Object data, int type) {
        this.type = type;
        this.owner = callback;
        this.data = data;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.type != 0) {
            LiveWallpaperDisplayView liveWallpaperDisplayView = (LiveWallpaperDisplayView) this.owner;
            HashMap downloadDialogs = liveWallpaperDisplayView.downloadDialogs;
            // The entry is overwritten with null rather than removed, so containsKey stays true
            // for that wallpaper afterwards.
            if (downloadDialogs.containsKey((WallpaperItem) this.data)) {
                liveWallpaperDisplayView.downloadDialogs.put((WallpaperItem) this.data, null);
                return;
            }
            return;
        }
        // the dialog was closed without confirming: switch the protection off
        if (((boolean[]) this.data)[0]) {
            return;
        }
        EyeProtectionActivity eyeProtectionActivity = (EyeProtectionActivity) this.owner;
        boolean isChecked = eyeProtectionActivity.eyeProtectionSwitch.isChecked();
        // The flag mirrors the switch first; when the switch is already off, nothing else changes.
        eyeProtectionActivity.protectionEnabled = isChecked;
        if (isChecked) {
            eyeProtectionActivity.protectionEnabled = false;
            eyeProtectionActivity.eyeProtectionSwitch.setChecked(false);
            DensityUtils.setEyeProtection(eyeProtectionActivity, eyeProtectionActivity.protectionEnabled);
            // After the reset enabled is false, so the timing switch, both time rows and both seek
            // bars are disabled.
            boolean enabled = eyeProtectionActivity.protectionEnabled;
            eyeProtectionActivity.timingSwitch.setEnabled(enabled);
            eyeProtectionActivity.turnOnTimeLayout.setEnabled(enabled);
            eyeProtectionActivity.endTimeLayout.setEnabled(enabled);
            eyeProtectionActivity.seekBar.setEnabled(enabled);
            eyeProtectionActivity.brightnessSeekBar.setEnabled(enabled);
            // useWindowFilter decides which of the two filters is taken down.
            if (eyeProtectionActivity.useWindowFilter) {
                eyeProtectionActivity.windowFilter.hide();
            } else {
                eyeProtectionActivity.overlayFilter.removeOverlay();
            }
        }
    }
}
