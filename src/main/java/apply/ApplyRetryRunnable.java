/*
 * Marks the activity's theme as applied and saves it as the current theme through
 * ThemeIconManager. It then broadcasts an apply request that names the theme and its list
 * position.
 */
package apply;

import android.content.Intent;

import com.welrovan.theme.ThemeIconManager;
import com.welrovan.theme.store.ThemeApplyActivity;

import model.ThemeItem;

/**
 * Applies a theme that is not built into the launcher, posted a moment after the applying dialog
 * shows: it becomes the current theme and the launcher is told to load it, as for a built-in one.
 */
public final class ApplyRetryRunnable implements Runnable {
    private final ThemeApplyActivity mActivity;
    private final int mPosition;

    public ApplyRetryRunnable(ThemeApplyActivity activity, int position) {
        mActivity = activity;
        mPosition = position;
    }

    @Override
    public void run() {
        ThemeItem theme = mActivity.themeData;
        // Set before the theme is added to the intent, so the theme that is sent carries applied =
        // true.
        theme.applied = true;
        ThemeIconManager.setThemePackageName(mActivity, theme.packageName);
        ThemeIconManager.setPrefHadChangeTheme(mActivity);
        // Both the action and the target package come from the app's own package name, so the
        // broadcast goes only to this app. theme.name is sent twice, as the file name and as the
        // display name.
        Intent intent = new Intent(mActivity.getPackageName() + ".ACTION_APPLY_THEME")
                .putExtra("EXTRA_THEME_FILE_NAME", theme.name)
                .putExtra("EXTRA_THEME_PKG", theme.packageName)
                .putExtra("EXTRA_THEME_NAME", theme.name)
                .putExtra("theme_data", theme)
                .putExtra("position", mPosition)
                .setPackage(mActivity.getPackageName());
        // Sent last, after the theme preferences are written.
        mActivity.sendBroadcast(intent);
    }
}
