/*
 * Shows the user's own wallpapers in a grid inside a tab and keeps the shown list matched to what
 * exists on disk. The constructors inflate the layout. onCreate registers an install receiver,
 * starts a background task, turns thumbnail paths into typed items, and wires the grid to its
 * adapter and listeners. onStart then fills displayedItems once, from the loader's static cache
 * when it has entries or else from an asynchronous WallpaperListLoader, and refreshWallpapers
 * filters entries and swaps them into displayedItems under that list's lock before notifying the
 * adapter. onCreate must run after construction because it looks up views in the layout inflated
 * there, and onDestroy undoes the receiver registration.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import app.wallpaper3.AppUtils;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.livewallpaper.gardelia.GardeLiaService;
import com.gallerio.launcher.locker.LayoutHelper;
import com.weather.widget.ThemeReceiver;

import app.util.LauncherHelper;

import presets.PresetSettingsCallback;

import app.task2.DelayedActivityTask;

import model.ThemeItem;

import app.theme.ui.WallpaperGridAdapter;
import app.theme.ui.WallpaperItem2;
import app.theme.ui.WallpaperItemClickListener;
import app.theme.ui.WallpaperItemLongClickListener;

import app.background.WallpaperEntry;
import app.background.WallpaperListLoader;

import app.wallpaper2.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MineWallpaperView extends TabView {
    public static final int DEFAULT_VALUE;
    public final Activity hostActivity;
    public GridView photoGrid;
    public WallpaperGridAdapter gridAdapter;
    public ArrayList<WallpaperItem2> wallpaperItems;
    /**
     * Holds the entries the grid shows; refreshWallpapers replaces its contents only while holding
     * this list's monitor, and being final it stays one stable lock object.
     */
    public final ArrayList<WallpaperEntry> displayedItems = new ArrayList<>();
    public List<String> wallpaperPaths;
    public ArrayList<ThemeItem> appCacheItems;
    /**
     * Set on the first onStart so that later starts skip reloading.
     */
    public boolean dataLoaded;
    public BroadcastReceiver installReceiver = new ThemeReceiver(this, 3);
    public ColorDrawable placeholderDrawable;
    public GardeLiaService videoService;
    public String videoPath;

    public final WallpaperItemClickListener itemClickListener =
            new WallpaperItemClickListener(this);

    public final WallpaperItemLongClickListener itemLongClickListener =
            new WallpaperItemLongClickListener(this);

    static {
        DEFAULT_VALUE = 0;
    }

    public MineWallpaperView(Context context) {
        super(context);
        // The cast means the view can only be built with an Activity context; any other context
        // throws ClassCastException.
        this.hostActivity = (Activity) context;
        this.initViews();
    }

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostActivity = (Activity) context;
        this.initViews();
    }

    public MineWallpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.hostActivity = (Activity) context;
        this.initViews();
    }

    /**
     * Creates the video service and inflates the layout into this view; every constructor calls
     * it, so photo_grid already exists when onCreate looks it up.
     */
    public final void initViews() {
        this.videoService = new GardeLiaService();
        LayoutInflater.from(this.hostActivity).inflate(R.layout.mine_wallpaper_view, this, true);
    }

    /**
     * Tags each thumbnail path by checking substrings of the whole path in a fixed order, and the
     * first match wins, so a path holding both "gradient" and "space" is tagged "gradient".
     * Because the test runs on the full path, a directory whose name holds a tag also tags the
     * files below it. For a tagged path the name is the file name with ".png" and the tag removed:
     * ".../bezier_clock_blue.png" gives type "bezier_clock" and name "_blue". Each path yields one
     * item, in input order, and an empty list gives an empty result.
     */
    public static ArrayList<WallpaperItem2> buildWallpaperItems(List<String> paths) {
        ArrayList<WallpaperItem2> items = new ArrayList<>();
        for (String path : paths) {
            WallpaperItem2 item = new WallpaperItem2();
            item.path = path;
            // replace removes every ".png" occurrence in the file name, not only the trailing
            // extension.
            String displayName = new File(path).getName().replace(".png", "");
            String typeTag;

            if (path.contains("type_water_ripple_wallpaper")) {
                typeTag = "type_water_ripple_wallpaper";
            } else if (path.contains("type_video_wallpaper")) {
                typeTag = "type_video_wallpaper";
            } else if (path.contains("gradient")) {
                typeTag = "gradient";
            } else if (path.contains("bezier_clock")) {
                typeTag = "bezier_clock";
            } else if (path.contains("hypnotic_clock")) {
                typeTag = "hypnotic_clock";
            } else if (path.contains("space")) {
                typeTag = "space";
            } else if (path.contains("particle")) {
                typeTag = "particle";
            } else if (path.contains("xperiaz01")) {
                typeTag = "xperiaz01";
            } else if (path.contains("xperiaz02")) {
                typeTag = "xperiaz02";
            } else if (path.contains("xperiaz03")) {
                typeTag = "xperiaz03";
            } else {
                // Plain wallpapers keep no name
                item.type = "normal";
                items.add(item);
                continue;
            }

            item.type = typeTag;
            item.name = displayName.replace(typeTag, "");
            items.add(item);
        }
        return items;
    }

    // Adds an entry for each resolved app whose package is not listed yet
    public final void addResolvedApps(PackageManager packageManager, List<ResolveInfo> resolveInfos) {
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo info = resolveInfos.get(i);
            String packageName = info.activityInfo.packageName;
            boolean alreadyAdded = false;
            // Each resolved app is compared against every cached item, and new items join
            // appCacheItems at once, so a package listed twice in resolveInfos is added only once;
            // appCacheItems must already be non-null.
            Iterator<ThemeItem> iterator = this.appCacheItems.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().packageName, packageName)) {
                    alreadyAdded = true;
                    break;
                }
            }
            if (!alreadyAdded) {
                ThemeItem item = new ThemeItem();
                // The user-visible label also names the cached preview file built on the next
                // line.
                item.name = info.activityInfo.loadLabel(packageManager).toString();
                item.packageName = info.activityInfo.packageName;
                item.previewPath = android.support.v4.media.MathStringOutlines.o(
                        new StringBuilder().append(WallpaperUtils.basePath).append("Cache/"), item.name, ".jpg");
                this.appCacheItems.add(item);
            }
        }
    }

    @Override
    public final void onCreate() {
        IntentFilter filter = new IntentFilter("action_theme_install_update");
        // This registration is the one onDestroy later removes.
        ContextCompat.registerReceiver(this.hostActivity, this.installReceiver, filter, 4);
        // The task runs on a plain new thread, concurrently with the rest of onCreate.
        new Thread(new DelayedActivityTask(this, 7)).start();
        this.wallpaperPaths = WallpaperUtils.listThumbnails();
        // Since each path becomes exactly one item in order, wallpaperItems stays index-aligned
        // with wallpaperPaths.
        this.wallpaperItems = buildWallpaperItems(this.wallpaperPaths);
        // ARGB colour with alpha 0x55, which is 85 of 255 or about one third opaque.
        this.placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        this.photoGrid = findViewById(R.id.photo_grid);
        this.gridAdapter = new WallpaperGridAdapter(this);
        this.photoGrid.setAdapter(this.gridAdapter);
        this.photoGrid.setOnItemClickListener(this.itemClickListener);
        this.photoGrid.setOnItemLongClickListener(this.itemLongClickListener);
    }

    @Override
    public final void onStart() {
        // Only the first start loads, and dataLoaded is set even while the asynchronous loader is
        // still running, so a start before it finishes does not launch a second load.
        if (!this.dataLoaded) {
            // Copies the static cache because refreshWallpapers removes entries from its argument;
            // WallpaperListLoader.wallpapers stays intact.
            ArrayList<WallpaperEntry> cached =
                    new ArrayList<>(WallpaperListLoader.wallpapers);

            if (AppUtils.isNotEmpty(cached)) {
                this.refreshWallpapers(cached);
            } else {
                WallpaperListLoader loader = new WallpaperListLoader();
                loader.wallpaperListListener = new PresetSettingsCallback(this, 15);
                loader.execute();
            }
            this.dataLoaded = true;
        }
    }

    /**
     * This also stores the computed path in videoPath as a side effect, so a later reader sees the
     * path of the last name checked. The file lives at <external files
     * dir>/GardeLia/<name>.mp4.
     */
    public final Boolean hasVideoFile(String name) {
        this.videoPath = android.support.v4.media.MathStringOutlines.x(this.hostActivity.getExternalFilesDir(null) + "/",
                android.support.v4.media.MathStringOutlines.k("GardeLia/", name, ".mp4"));

        // File.exists is also true for a directory at that path.
        if (new File(this.videoPath).exists()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the null check with the reset below keeps a repeated onDestroy from
        // reaching it.
        if (this.installReceiver != null) {
            this.hostActivity.unregisterReceiver(this.installReceiver);
            this.installReceiver = null;
        }
    }

    /**
     * Prunes items in place, then shows what remains. An entry is kept when its zipPath is empty,
     * its type is "gradient", it is a video whose .mp4 exists, it is a water ripple whose folder
     * and mask both exist under the store path (which also applies that wallpaper), or it is one
     * of the six clock, particle or xperiaz types with an empty folderPath; every other entry is
     * removed.
     */
    public final void refreshWallpapers(ArrayList<WallpaperEntry> items) {
        // Walking from the end means removing the current element never shifts an element not yet
        // visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            WallpaperEntry item = items.get(i);
            if (!LayoutHelper.isEmpty(item.zipPath)) {
                // Thanks to short-circuiting, hasVideoFile and its write to videoPath run only for
                // video entries.
                if (!item.type.equals("type_video_wallpaper") || !hasVideoFile(item.name)) {
                    if (!item.type.equals("gradient")) {
                        if (item.type.equals("type_water_ripple_wallpaper")) {
                            String folder = item.folderPath;
                            String mask = item.maskPath;
                            File folderFile = new File(android.support.v4.media.MathStringOutlines.o(
                                    new StringBuilder().append(KKStoreTabHostActivity.storagePath),
                                    File.separator, folder));
                            File maskFile = new File(androidx.fragment.app.StringMathContextOutlines.u(
                                    new StringBuilder(), KKStoreTabHostActivity.storagePath, File.separator, mask));

                            if (folderFile.exists() && maskFile.exists()) {
                                // Applying the water ripple wallpaper happens as a side effect of
                                // this check, once for every such entry that passes.
                                LauncherHelper.setWaterRippleWallpaper(this.hostActivity, folder, mask);
                                continue;
                            }
                        }

                        if (item.type.equals("bezier_clock") || item.type.equals("hypnotic_clock")
                                || item.type.equals("xperiaz01") || item.type.equals("particle")
                                || item.type.equals("xperiaz02") || item.type.equals("xperiaz03")) {
                            if (LayoutHelper.isEmpty(item.folderPath)) {
                                continue;
                            }
                        }

                        items.remove(item);
                    }
                }
            }
        }

        // The list is swapped in under its own monitor, so a reader holding the same lock never
        // sees it half filled.
        synchronized (this.displayedItems) {
            this.displayedItems.clear();
            this.displayedItems.addAll(items);
        }

        // gridAdapter is only assigned in onCreate, so before that the list is updated without a
        // notify.
        if (this.gridAdapter != null) {
            this.gridAdapter.notifyDataSetChanged();
        }
    }
}
