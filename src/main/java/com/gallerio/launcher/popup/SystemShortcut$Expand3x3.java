/*
 * Offers the expandFolder(0) listener only for a FolderInfo whose container id is -100, and
 * returns null otherwise, which hides the entry.
 */
package com.gallerio.launcher.popup;

import android.view.View;

import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;

    public final class SystemShortcut$Expand3x3 extends SystemShortcut {
        public SystemShortcut$Expand3x3(int i, int labelResId) {
            super(i, labelResId);
        }

        @Override
    public final android.view.View.OnClickListener getOnClickListener(
            View view, ItemInfo itemInfo, Launcher launcher) {
            // For example, a FolderInfo held in any other container, or an app item, gets null.
            if (!(itemInfo instanceof FolderInfo) || itemInfo.container != -100) {
            return null;
        }
            return new SystemShortcut$Expand3x3$1(itemInfo, launcher);
        }
    }
