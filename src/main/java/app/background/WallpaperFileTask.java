package app.background;

import app.util.LauncherHelper;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;

import java.io.File;

import wallpaper.WallpaperPrefs;

public final class WallpaperFileTask implements Runnable {
    public final int kind;
    public final WallpaperListAdapter host;
    public final WallpaperEntry item;

    public WallpaperFileTask(WallpaperListAdapter host, WallpaperEntry item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        // Kind 0 sets the water ripple wallpaper and offers its service; any other kind sets the
        // second Xperia wallpaper and starts its service.
        switch (this.kind) {
            default:
            {
                String backgroundPath = this.item.backgroundPath;
                File filePath = new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath);
                // Nothing is saved or started if the background file is missing from store
                // storage.
                if (filePath.exists()) {
                    WallpaperListAdapter adapter = this.host;
                    WallpaperPrefs.setXperiaTwoBackgroundPath(adapter.context, backgroundPath);
                    LauncherHelper.applyLiveWallpaperWithFallback(adapter.context, XperiaZ02WallpaperServices.class);
                }
                break;
            }
            case 0:
            {
                WallpaperEntry item = this.item;
                String backgroundPath = item.backgroundPath;
                String maskPath = item.maskPath;
                File bg = new File(KKStoreTabHostActivity.storagePath + File.separator + backgroundPath);
                File mask = new File(KKStoreTabHostActivity.storagePath + File.separator + maskPath);
                // Both the background and the mask must exist; if either is missing, nothing is
                // changed. Otherwise the paths are saved and the ripple wallpaper is offered.
                if (bg.exists() && mask.exists()) {
                    WallpaperListAdapter adapter = this.host;
                    LauncherHelper.setWaterRippleWallpaper(adapter.context, backgroundPath, maskPath);
                }
                break;
            }
        }
    }
}
