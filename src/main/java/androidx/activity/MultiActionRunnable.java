/*
 * Runs one job on target, chosen by kind, and casts target to the type that job needs. The
 * sidebar, welcome-guide theme, process lifecycle and theme list jobs share nothing but this
 * dispatch. Any kind other than 11, 15 and 19 goes to the theme list reload, so target must then
 * be a MineThemeView.
 */
package androidx.activity;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.da.config.AdMobBean;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.welcomeguide.ThemeSelectFragment;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.ThemeIconManager;
import com.welrovan.theme.store.MineThemeView;

/**
 * The app's merged runnables (placed in this package by R8), one job per kind: 11 builds the
 * sidebar cards on the first opening of the menu, 15 applies the welcome guide's preselected
 * (first) theme, 19 lets an app-open ad slot follow the process coming to the foreground, 20
 * reloads the "mine" theme list.
 */
public final class MultiActionRunnable implements Runnable {
    /**
     * The object the job acts on. Its runtime type must match kind, or the cast in run throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public MultiActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                SidebarContainerView sidebar = (SidebarContainerView) target;
                sidebar.refreshCards();
                // The spinner shows only until the cards are built the first time.
                if (sidebar.loadingView != null) {
                    // GONE, not INVISIBLE, so the view also stops taking space in the layout.
                    sidebar.loadingView.setVisibility(View.GONE);
                }
                break;
            }
            case 15: {
                // The first card starts selected (selected = 0), so its icon theme and dock shape
                // are applied up front, as a tap on it would; its wallpaper is left to the
                // wallpaper page.
                ThemeSelectFragment fragment = (ThemeSelectFragment) target;
                Context context = fragment.getActivity();
                // getActivity is null once the fragment is detached, and then nothing is applied.
                // The IS_RR_LAUNCHER flag must also be set.
                if (context != null && Utilities.IS_RR_LAUNCHER) {
                    ThemeIconManager.setThemePackageName(context, "com.oro.launcher.wallpaper_adapter_gradient_samsung");
                    LauncherPrefs.setDockShape(context, 0);
                }
                break;
            }
            case 19:
                // Lifecycle observers must be added on the main thread, hence the post.
                ProcessLifecycleOwner.get().getLifecycle().addObserver((AdMobBean) target);
                break;
            default:
                MineThemeView.loadThemeList((MineThemeView) target);
                break;
        }
    }
}
