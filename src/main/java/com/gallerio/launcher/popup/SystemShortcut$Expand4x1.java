/*
 * Supplies the expandFolder(1) listener only when a static flag in Utilities is set and the item
 * is a FolderInfo with container id -100; otherwise it returns null.
 */
package com.gallerio.launcher.popup;

import android.view.View;

import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Utilities;

    public final class SystemShortcut$Expand4x1 extends SystemShortcut {
        public SystemShortcut$Expand4x1(int i, int labelResId) {
            super(i, labelResId);
        }

        @Override
    public final android.view.View.OnClickListener getOnClickListener(
            View view, ItemInfo itemInfo, Launcher launcher) {
            // The flag is checked first, so while it is unset no item gets this entry.
            if (!Utilities.IS_PARALLAX_LAUNCHER) {
            return null;
        }
            if (!(itemInfo instanceof FolderInfo) || itemInfo.container != -100) {
            return null;
        }
            return new SystemShortcut$Expand4x1$1(itemInfo, launcher);
        }
    }
