package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

/**
 * Receiver of the theme store screens; kind picks the screen that target is.
 * 2: a theme was installed, uninstalled or downloaded to apply - the "mine" tabs refresh on start.
 * 3: a wallpaper was installed - the "mine" wallpaper page loads its list again.
 * 4: the theme labels were downloaded or a theme was uninstalled - the theme tab reloads.
 * 5: the theme was applied - the detail screen closes.
 */
public final class ThemeReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public ThemeReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 2:
                ((MineTabActivity) target).needsRefresh = true;
                break;
            case 3: {
                MineWallpaperView view = (MineWallpaperView) target;
                view.dataLoaded = false;
                view.onStart();
                break;
            }
            case 4: {
                NewThemeTabActivity activity = (NewThemeTabActivity) target;
                if (intent.getAction() != null && intent.getAction().endsWith(".action_theme_download_label")) {
                    activity.loadThemeConfig();
                } else {
                    activity.loadThemes();
                }
                break;
            }
            case 5:
                ((ThemeDownloadActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
