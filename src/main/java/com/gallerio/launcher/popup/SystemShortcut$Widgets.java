/*
 * Offers the widgets bottom sheet action, variant 2 of SystemShortcut$Select$1, only when the
 * launcher has widgets for the package of the item's target component.
 */
package com.gallerio.launcher.popup;

import android.view.View;

import com.welrovan.parallax.R;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.util.PackageUserKey;

    public final class SystemShortcut$Widgets extends SystemShortcut {
        public SystemShortcut$Widgets() {
            super(R.drawable.qm_widget, R.string.widget_button_text);
        }

        @Override
        public final android.view.View.OnClickListener getOnClickListener(
                View view, ItemInfo itemInfo, Launcher launcher) {
            // Precondition: the item needs a target component, as its package name is read with no
            // null check; a null widgets lookup hides the entry.
            if (launcher.getWidgetsForPackageUser(new PackageUserKey(
                            itemInfo.getTargetComponent().getPackageName())) == null) {
                return null;
            }
            return new SystemShortcut$Select$1(launcher, itemInfo, 2);
        }
    }
