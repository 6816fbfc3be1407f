package com.gallerio.launcher.popup;

import android.view.View;

import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;

    /**
     * Chooses between the details and removal actions of SystemShortcut$AppInfo$1 by variant; a
     * null listener means the entry is not offered for this item.
     */
    public final class SystemShortcut$AppInfo extends SystemShortcut {
        public final int variant;

        public SystemShortcut$AppInfo(int i, int labelResId, int i2) {
            super(i, labelResId);
            this.variant = i2;
        }

        @Override
        public final android.view.View.OnClickListener getOnClickListener(
                View view, ItemInfo itemInfo, Launcher launcher) {
            switch (this.variant) {
                case 0:
                    return new SystemShortcut$AppInfo$1(launcher, itemInfo, 0);
                default:
                    // Removal is offered only for items that are not AppInfo and have a target
                    // component, so an AppInfo item gets null here.
                    if (!(itemInfo instanceof AppInfo) && itemInfo.getTargetComponent() != null) {
                        return new SystemShortcut$AppInfo$1(launcher, itemInfo, 1);
                    }
                    return null;
            }
        }
    }
