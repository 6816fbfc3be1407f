/*
 * Applies a live wallpaper chosen from a wallpaper list entry, with the kind value picking which
 * wallpaper. Kind 0 stores the entry's name and background for the Bezier clock wallpaper and
 * applies that service. Any other kind stores the background path for the third Xperia wallpaper
 * and applies its service. Each branch checks its input first, and when the check fails nothing is
 * stored or applied.
 */
package app.background;

import app.util.LauncherHelper;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;
import com.gallerio.launcher.locker.LayoutHelper;

import java.io.File;

import wallpaper.WallpaperPrefs;

/**
 * Runnable form of one wallpaper selection, so it can be posted or run later. The adapter supplies
 * the Context that the preferences and the service start use.
 */
public final class BezierWallpaperTask implements Runnable {
    public final int kind;
    public final WallpaperListAdapter host;
    public final WallpaperEntry item;

    public BezierWallpaperTask(WallpaperListAdapter host, WallpaperEntry item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
            {
                // The stored path is relative and is joined onto the store's storage directory, so
                // "a/b.jpg" is looked up as storagePath + "/a/b.jpg".
                String backgroundPath = this.item.backgroundPath;
                File filePath = new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath);
                if (filePath.exists()) {
                    WallpaperListAdapter adapter = this.host;
                    WallpaperPrefs.setXperiaThreeBackgroundPath(adapter.context, backgroundPath);
                    LauncherHelper.applyLiveWallpaperWithFallback(adapter.context, XperiaZ03WallpaperServices.class);
                }
                break;
            }
            case 0:
            {
                WallpaperEntry item = this.item;
                String bgName = item.backgroundPath;
                // This branch checks the background name with LayoutHelper.isValid instead of
                // looking for a file, so it does not require a file under the storage directory.
                boolean b = LayoutHelper.isValid(bgName);
                if (b) {
                    WallpaperListAdapter adapter = this.host;
                    // The name and background are written before the service is applied, so the
                    // service can read the new values when it starts.
                    WallpaperPrefs.setBezierClockName(adapter.context, item.name);
                    WallpaperPrefs.setBezierClockBackground(adapter.context, bgName);
                    LauncherHelper.applyLiveWallpaperWithFallback(adapter.context, BezierWallpaperService.class);
                }
                break;
            }
        }
    }
}
