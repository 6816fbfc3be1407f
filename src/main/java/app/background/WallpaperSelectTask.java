/*
 * Applies a live wallpaper for a list entry after checking one of its paths with
 * LayoutHelper.isValid, with the kind value picking the wallpaper. Kind 0 stores the background
 * for the hypnotic clock wallpaper and applies that service. Any other kind applies the space
 * wallpaper using the entry's folder path as its resource directory. If the check fails, nothing
 * is stored or started.
 */
package app.background;

import app.util.LauncherHelper;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.gallerio.launcher.locker.LayoutHelper;

import wallpaper.WallpaperPrefs;

public final class WallpaperSelectTask implements Runnable {
    public final int kind;
    public final WallpaperListAdapter host;
    public final WallpaperEntry item;

    public WallpaperSelectTask(WallpaperListAdapter host, WallpaperEntry item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
            {
                String zipPath = this.item.zipPath;
                // The check is made on the zip path, while the value stored below is the entry's
                // folder path.
                boolean b = LayoutHelper.isValid(zipPath);
                if (b) {
                    WallpaperEntry item = this.item;
                    WallpaperListAdapter adapter = this.host;
                    WallpaperPrefs.setSpaceResDirPath(adapter.context, item.folderPath);
                    LauncherHelper.applyLiveWallpaperWithFallback(adapter.context, SpaceWallpaperServices.class);
                }
                break;
            }
            case 0:
            {
                String backgroundPath = this.item.backgroundPath;
                // The same path that is checked is the one stored, and then the clock service is
                // applied using the adapter's context.
                if (LayoutHelper.isValid(backgroundPath)) {
                    WallpaperListAdapter adapter = this.host;
                    WallpaperPrefs.setHypnoticClockBackground(adapter.context, backgroundPath);
                    LauncherHelper.applyLiveWallpaperWithFallback(adapter.context, Clock2WallpaperService.class);
                }
                break;
            }
        }
    }
}
