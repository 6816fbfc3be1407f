/*
 * Shows live wallpapers in a two-column store tab and notices when any of ten live wallpaper
 * services becomes active. onCreate builds the grid and records each service's active state, and
 * onStart starts the list load once. onResume compares the stored flags with the current state,
 * and each service that has gone from inactive to active triggers setWallpaper. That method
 * refreshes the selected item's thumbnail and shows a success toast. onDestroy clears the loaded
 * flag and the items, so the next onStart loads again.
 */
package com.welrovan.theme.store.livewallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.background.systemjob.WallpaperManagerApi24;

import app.background.FileDownloadTask;
import app.background.GridSpacingDecoration;
import app.background.WallpaperListAdapter;
import app.background.WallpaperListLoader;

import app.util.LauncherHelper;

import app.wallpaper2.WallpaperUtils;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.gradient.GradientWallpaperService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.gardelia.GardeLiaService;
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import app.util4.DisplayUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import callback.TabClickListener;

public class LiveWallpaperTabView extends TabView {
    /**
     * Context from the constructor, used for the wallpaper system service, service checks, strings
     * and the toast.
     */
    public final Context context;
    /**
     * True from the moment a list load is started until onDestroy, which stops onStart from
     * starting a second load.
     */
    public boolean loaded = false;
    /**
     * Created in onCreate and emptied in onDestroy, so onCreate must run before onDestroy.
     */
    public ArrayList items;
    public RecyclerView recyclerView;
    /**
     * One flag per live wallpaper service, each recording whether that service was active at the
     * last check; onResume relies on these to spot a change from inactive to active.
     */
    public boolean videoInstalled;
    public boolean waveInstalled;
    public boolean bezierInstalled;
    public boolean clock2Installed;
    public boolean spaceInstalled;
    public boolean particleInstalled;
    public boolean xperiaZ01Installed;
    public boolean xperiaZ02Installed;
    public boolean xperiaZ03Installed;
    public boolean gradientInstalled;
    /**
     * Its selectedItem supplies the thumbnail path, image URL, type and name used by setWallpaper;
     * when it is null, no thumbnail work is done.
     */
    public WallpaperListAdapter currentItem;


    /**
     * Delegates with a default style attribute of 0.
     */
    public LiveWallpaperTabView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LiveWallpaperTabView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        // All flags start false; onCreate replaces them with the real active state.
        this.waveInstalled = false;
        this.videoInstalled = false;
        this.bezierInstalled = false;
        this.clock2Installed = false;
        this.spaceInstalled = false;
        this.particleInstalled = false;
        this.xperiaZ01Installed = false;
        this.xperiaZ02Installed = false;
        this.xperiaZ03Installed = false;
        this.gradientInstalled = false;
        this.context = context;
    }

    /**
     * Runs once for each newly active service found by onResume. On API 24 and above it first
     * passes the WallpaperManager to WallpaperManagerApi24.k and logs any IOException. If an item
     * is selected, it then deletes that item's old thumbnail and starts a download of its image.
     * The success toast is shown in every case, whatever happened before.
     */
    public final void setWallpaper() {
        final WallpaperManager wallpaperManager = (WallpaperManager) this.context.getSystemService("wallpaper");
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                WallpaperManagerApi24.k(wallpaperManager);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Both the adapter and its selected item must be non-null, or only the toast is shown.
        if (this.currentItem != null && this.currentItem.selectedItem != null) {
            final File file = new File(this.currentItem.selectedItem.thumbnailPath);
            if (file.exists()) {
                file.delete();
            }
            final String string = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/thumb";
            // File name is type followed by name: type "live" and name "wave" give livewave.png
            // inside the .ThemePlay/wallpaper/thumb folder under storagePath.
            final String string2 = this.currentItem.selectedItem.type + this.currentItem.selectedItem.name + ".png";
            // Exceptions from creating or starting the task are discarded so the toast still
            // appears.
            try {
                new FileDownloadTask(this.currentItem.selectedItem.imageUrl, string, string2).execute(new Void[0]);
            } catch (Exception ex2) {
            }
        }
        WallpaperUtils.makeSafeToast(this.context, 1, this.context.getString(R.string.set_wallpaper_success)).show();
    }

    /**
     * Builds a 2-column grid whose 12 dp spacing is converted to pixels for the current display.
     * It then records each service's current state, so onResume reacts only to changes made after
     * this point.
     */
    @Override
    public final void onCreate() {
        this.recyclerView = this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        this.items = new ArrayList();
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(DisplayUtils.dpToPx(12.0f, this.getResources().getDisplayMetrics())));
        this.videoInstalled = LauncherHelper.isWallpaperServiceActive(this.context, GardeLiaService.class.getName());
        this.waveInstalled = LauncherHelper.isWallpaperServiceActive(this.context, WaveLiveWallpaperService.class.getName());
        this.bezierInstalled = LauncherHelper.isWallpaperServiceActive(this.context, BezierWallpaperService.class.getName());
        this.clock2Installed = LauncherHelper.isWallpaperServiceActive(this.context, Clock2WallpaperService.class.getName());
        this.spaceInstalled = LauncherHelper.isWallpaperServiceActive(this.context, SpaceWallpaperServices.class.getName());
        this.particleInstalled = LauncherHelper.isWallpaperServiceActive(this.context, ParticleWallpaperServices.class.getName());
        this.xperiaZ01Installed = LauncherHelper.isWallpaperServiceActive(this.context, XperiaZ01WallpaperServices.class.getName());
        this.xperiaZ02Installed = LauncherHelper.isWallpaperServiceActive(this.context, XperiaZ02WallpaperServices.class.getName());
        this.xperiaZ03Installed = LauncherHelper.isWallpaperServiceActive(this.context, XperiaZ03WallpaperServices.class.getName());
        this.gradientInstalled = LauncherHelper.isWallpaperServiceActive(this.context, GradientWallpaperService.class.getName());
    }

    @Override
    public final void onDestroy() {
        // With loaded reset, the next onStart runs a fresh load; the items list is emptied but
        // kept.
        this.loaded = false;
        this.items.clear();
    }

    @Override
    public final void onResume() {
        // A service that became active since the last check means its wallpaper was just applied
        if (!this.waveInstalled) {
            // Only services that were inactive are rechecked. If several became active while the
            // tab was away, setWallpaper runs once for each of them.
            this.waveInstalled = (LauncherHelper.isWallpaperServiceActive(this.context, WaveLiveWallpaperService.class.getName()));
            if (this.waveInstalled) {
                this.setWallpaper();
            }
        }
        if (!this.videoInstalled) {
            this.videoInstalled = (LauncherHelper.isWallpaperServiceActive(this.context, GardeLiaService.class.getName()));
            if (this.videoInstalled) {
                this.setWallpaper();
            }
        }
        if (!this.bezierInstalled) {
            this.bezierInstalled = (LauncherHelper.isWallpaperServiceActive(this.context, BezierWallpaperService.class.getName()));
            if (this.bezierInstalled) {
                this.setWallpaper();
            }
        }
        if (!this.clock2Installed) {
            this.clock2Installed = (LauncherHelper.isWallpaperServiceActive(this.context, Clock2WallpaperService.class.getName()));
            if (this.clock2Installed) {
                this.setWallpaper();
            }
        }
        if (!this.spaceInstalled) {
            this.spaceInstalled = (LauncherHelper.isWallpaperServiceActive(this.context, SpaceWallpaperServices.class.getName()));
            if (this.spaceInstalled) {
                this.setWallpaper();
            }
        }
        if (!this.particleInstalled) {
            this.particleInstalled = (LauncherHelper.isWallpaperServiceActive(this.context, ParticleWallpaperServices.class.getName()));
            if (this.particleInstalled) {
                this.setWallpaper();
            }
        }
        if (!this.xperiaZ01Installed) {
            this.xperiaZ01Installed = (LauncherHelper.isWallpaperServiceActive(this.context, XperiaZ01WallpaperServices.class.getName()));
            if (this.xperiaZ01Installed) {
                this.setWallpaper();
            }
        }
        if (!this.xperiaZ02Installed) {
            this.xperiaZ02Installed = (LauncherHelper.isWallpaperServiceActive(this.context, XperiaZ02WallpaperServices.class.getName()));
            if (this.xperiaZ02Installed) {
                this.setWallpaper();
            }
        }
        if (!this.xperiaZ03Installed) {
            this.xperiaZ03Installed = (LauncherHelper.isWallpaperServiceActive(this.context, XperiaZ03WallpaperServices.class.getName()));
            if (this.xperiaZ03Installed) {
                this.setWallpaper();
            }
        }
        if (!this.gradientInstalled) {
            this.gradientInstalled = (LauncherHelper.isWallpaperServiceActive(this.context, GradientWallpaperService.class.getName()));
            if (this.gradientInstalled) {
                this.setWallpaper();
            }
        }
        // All flags are re-read after the checks. A service that stopped being active goes back to
        // false and will trigger setWallpaper again the next time it becomes active.
        this.videoInstalled = LauncherHelper.isWallpaperServiceActive(this.context, GardeLiaService.class.getName());
        this.waveInstalled = LauncherHelper.isWallpaperServiceActive(this.context, WaveLiveWallpaperService.class.getName());
        this.bezierInstalled = LauncherHelper.isWallpaperServiceActive(this.context, BezierWallpaperService.class.getName());
        this.clock2Installed = LauncherHelper.isWallpaperServiceActive(this.context, Clock2WallpaperService.class.getName());
        this.spaceInstalled = LauncherHelper.isWallpaperServiceActive(this.context, SpaceWallpaperServices.class.getName());
        this.particleInstalled = LauncherHelper.isWallpaperServiceActive(this.context, ParticleWallpaperServices.class.getName());
        this.xperiaZ01Installed = LauncherHelper.isWallpaperServiceActive(this.context, XperiaZ01WallpaperServices.class.getName());
        this.xperiaZ02Installed = LauncherHelper.isWallpaperServiceActive(this.context, XperiaZ02WallpaperServices.class.getName());
        this.xperiaZ03Installed = LauncherHelper.isWallpaperServiceActive(this.context, XperiaZ03WallpaperServices.class.getName());
        this.gradientInstalled = LauncherHelper.isWallpaperServiceActive(this.context, GradientWallpaperService.class.getName());
    }

    @Override
    public final void onStart() {
        // loaded is set as soon as the load starts, not when it finishes, so repeated onStart
        // calls before onDestroy start no further load. Results go to a TabClickListener bound to
        // this view.
        if (!this.loaded) {
            final WallpaperListLoader wallpaperListLoader = new WallpaperListLoader();
            wallpaperListLoader.wallpaperListListener = new TabClickListener(this, 2);
            wallpaperListLoader.execute(new Void[0]);
            this.loaded = true;
        }
    }
}
