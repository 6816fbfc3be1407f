/*
 * Applies the icon pack at a stored position in the user's list. When a pack is already recorded
 * as applied and differs from the chosen one, it saves the new package name, marks that the theme
 * has changed, and broadcasts an apply-theme intent limited to this app's own package. It then
 * moves the applied flag from the old item to the new one. Whatever happens, it closes the
 * progress dialog and refreshes the view.
 */
package app.theme.ui;

import android.app.Dialog;
import android.content.Intent;

import app.wallpaper3.AppUtils;

import com.welrovan.theme.ThemeIconManager;
import com.welrovan.theme.store.MineIconPackView;

import model.ThemeItem;

public final class ThemeApplyRunnable implements Runnable {
    public final MineIconPackView view;
    public final int position;

    public ThemeApplyRunnable(MineIconPackView mineIconPackView, int i) {
        this.view = mineIconPackView;
        this.position = i;
    }

    @Override
    public final void run() {
        MineIconPackView mineIconPackView = this.view;
        ThemeItem themeItem = (ThemeItem) mineIconPackView.themes.get(this.position);
        try {
            // A null applyPackage is logged, and the whole apply block below is then skipped, so
            // nothing changes apart from the dialog and the refresh.
            if (mineIconPackView.applyPackage == null) {
                AppUtils.logEvent(mineIconPackView.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
            }
            String str = mineIconPackView.applyPackage;
            if (str != null) {
                // When the same pack is chosen again, nothing is saved or broadcast, but the
                // applied flags are still rewritten below.
                if (!str.equals(themeItem.packageName)) {
                    ThemeIconManager.setThemePackageName(mineIconPackView.getContext(), themeItem.packageName);
                    ThemeIconManager.setPrefHadChangeTheme(mineIconPackView.getContext());
                    String str2 = themeItem.name;
                    Intent intent = new Intent(mineIconPackView.context.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", str2);
                    intent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", themeItem.name);
                    // Restricting the intent to this package keeps the broadcast inside the app;
                    // the action name is also built from the package name.
                    intent.setPackage(mineIconPackView.context.getPackageName());
                    mineIconPackView.context.sendBroadcast(intent);
                }
                // The old item is found through packageIndex, a map from package name to list
                // index. If the old package has no entry, no item is cleared.
                if (mineIconPackView.packageIndex.get(mineIconPackView.applyPackage) != null) {
                    int previousIndex = (Integer) mineIconPackView.packageIndex.get(mineIconPackView.applyPackage);
                    ((ThemeItem) mineIconPackView.themes.get(previousIndex)).applied = false;
                }
                mineIconPackView.applyPackage = themeItem.packageName;
                themeItem.applied = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logEvent(mineIconPackView.context, "ThemeStore", "applyTheme_run_ex");
        }
        Dialog dialog = mineIconPackView.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        mineIconPackView.update();
    }
}
