/*
 * Chooses the click listener for a folder popup entry by variant. Variant 0 gives the collapse
 * action, but only for a FolderInfo whose container id is -100. Variant 1 gives drawer removal,
 * and any other value gives uninstall.
 */
package com.gallerio.launcher.popup;

import android.view.View;

import com.welrovan.parallax.R;
import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;

    public final class SystemShortcut$Collapse extends SystemShortcut {
    public final int variant;

    /**
     * The no-argument form fixes the remove icon, the remove label and variant 1, so it always
     * yields the drawer removal listener.
     */
    public SystemShortcut$Collapse() {
        super(R.drawable.qm_remove, R.string.quickmenu_remove);
        this.variant = 1;
    }

        public SystemShortcut$Collapse(int i, int labelResId, int i2) {
            super(i, labelResId);
            this.variant = i2;
        }

        @Override
        public final android.view.View.OnClickListener getOnClickListener(
                View view, ItemInfo itemInfo, Launcher launcher) {
            switch (this.variant) {
                case 0:
                return itemInfo instanceof FolderInfo && itemInfo.container == -100L
                        ? new SystemShortcut$Collapse$1(launcher, itemInfo, 0) : null;
                case 1:
                return new SystemShortcut$Collapse$1(launcher, itemInfo, 1);
                default:
                return new SystemShortcut$Collapse$1(launcher, itemInfo, 2);
            }
        }
    }
