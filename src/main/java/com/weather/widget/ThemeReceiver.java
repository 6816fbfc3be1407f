/*
 * One receiver class serves four screens: the owner is cast to the screen type that kind selects.
 * A receiver built with a mismatched owner throws ClassCastException on its first broadcast. The
 * intent's contents are never read; only the broadcast's arrival matters.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

import app.wallpaper2.WallpaperUtils;

/**
 * Receiver shared by the theme store screens; kind picks the screen (owner) and its reaction:
 * 2 the MINE tab refreshes on its next start, 3 the downloaded-wallpaper page lists its files again,
 * 4 the label theme tab reloads labels and themes, 5 the theme detail closes once the theme is applied.
 */
public final class ThemeReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public ThemeReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            // Only a flag is set here; the tab acts on it later.
            case 2:
                ((MineTabActivity) owner).needsRefresh = true;
                break;
            case 3: {
                MineWallpaperView view = (MineWallpaperView) owner;
                // The file list is read again first, because the items are built from it. The grid
                // adapter may not exist yet, hence the null check.
                view.wallpaperPaths = WallpaperUtils.listThumbnails();
                view.wallpaperItems = MineWallpaperView.buildWallpaperItems(view.wallpaperPaths);
                if (view.gridAdapter != null) {
                    view.gridAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 4: {
                NewThemeTabActivity activity = (NewThemeTabActivity) owner;
                // The config is loaded first, then the themes, and the grid is redrawn only if its
                // adapter exists.
                activity.loadThemeConfig();
                activity.loadThemes();
                if (activity.themeGridAdapter != null) {
                    activity.themeGridAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Any kind other than 2, 3 and 4, kind 5 included, closes the owner as a
            // ThemeDownloadActivity.
            default:
                ((ThemeDownloadActivity) owner).finish();
                break;
        }
    }
}
