/*
 * Offers two actions from a dialog on an icon pack in the user's list. Choice 0 applies the pack
 * at the stored position. Choice 1 uninstalls the pack; if that pack is the one currently applied,
 * the pack at position 0 is applied first.
 */
package app.theme.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.wallpaper3.AppUtils;

import com.welrovan.theme.store.MineIconPackView;

public final class MineIconPackClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final MineIconPackView owner;
    public final String themePkg;

    public MineIconPackClickListener(MineIconPackView mineIconPackView, int i, String str) {
        this.owner = mineIconPackView;
        this.position = i;
        this.themePkg = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MineIconPackView mineIconPackView = this.owner;
        // The index is the position of the tapped dialog item. Any value other than 0 or 1 does
        // nothing.
        if (i == 0) {
            mineIconPackView.applyTheme(this.position);
        } else if (i == 1) {
            String str = mineIconPackView.applyPackage;
            String str2 = this.themePkg;
            // Switching to position 0 before the uninstall starts means the removed pack does not
            // stay recorded as the applied one.
            if (TextUtils.equals(str, str2)) {
                mineIconPackView.applyTheme(0);
            }
            AppUtils.uninstallPackage(mineIconPackView.context, str2);
        }
    }
}
