/*
 * Picks the listener by variant. Variant 0 is offered only for AppInfo items and passes the tapped
 * view rather than the item. Any other variant passes the item to the icon editing action of
 * SystemShortcut$Select$1.
 */
package com.gallerio.launcher.popup;

import android.view.View;

import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;

    public final class SystemShortcut$Select extends SystemShortcut {
        public final int variant;

        public SystemShortcut$Select(int i, int labelResId, int i2) {
            super(i, labelResId);
            this.variant = i2;
        }

        @Override
    public final android.view.View.OnClickListener getOnClickListener(
            View view, ItemInfo itemInfo, Launcher launcher) {
            switch (this.variant) {
                case 0:
                if (!(itemInfo instanceof AppInfo)) {
                    return null;
                }
                return new SystemShortcut$Select$1(launcher, view, 0);
                default:
                return new SystemShortcut$Select$1(itemInfo, launcher);
            }
        }
    }
