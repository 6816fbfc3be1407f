/*
 * Runs one of thirteen unrelated jobs, chosen by the id given at construction: ids 0 to 11 each
 * have their own branch, and every other id takes the default branch. Each branch casts the single
 * payload to the type it expects, so the id and the payload type must be chosen together or run
 * throws ClassCastException. Some branches only update views. One loads weather data and hands it
 * to an activity handler as message 105, and one tears down a tiled image renderer. One steps an
 * animation and reschedules itself, and the default rebuilds a list of installed theme packs and
 * copies each pack's wallpaper image to disk.
 */
package app.search.morph;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import anim.AnimatedDrawable;

import com.android.photos.views.TiledImageView;
import com.example.search.SearchActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.ixlevia.widget.FloatingActionButton;
import com.weather.widget.LongClickHelper;
import app.util.LauncherHelper;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;

import presets.PresetSettingsCallback;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import rounded.corners.roundcorner.Views.RippleView;

import launcher.cards.TopSitesAdapter;

import model.ThemeItem;

import tiles.Tile;
import tiles.TileRenderer;

import app.model.index.DensityUtils;

import app.wallpaper2.WallpaperUtils;

/**
 * Runnable that performs one of several tasks, chosen by its task id.
 */
public final class BackgroundTask implements Runnable {

    /**
     * Selects the branch in run; both fields are final, so an instance performs the same job every
     * time it runs.
     */
    public final int taskId;
    public final Object payload;

    /**
     * The payload comes first and the id second, the reverse of the field declarations.
     */
    public BackgroundTask(Object object, int i) {
        this.taskId = i;
        this.payload = object;
    }

    @Override
    public final void run() {
        // Only the top-sites branch assigns this; it stays null when the file is missing, which
        // TextUtils.isEmpty treats as empty.
        String text = null;

        switch (taskId) {
            case 0: {
                ((app.ads.ThreadDumpTask) payload).perform();
                return;
            }

            case 1: {
                // Invalidating only requests a redraw; the ripple is painted on the view's next
                // draw pass.
                RippleView rippleView = (RippleView) payload;
                rippleView.invalidate();
                return;
            }

            case 2: {
                View fabView = (View) payload;
                FloatingActionButton fab = (FloatingActionButton) fabView;
                fab.refresh();
                // The label is kept as a tag under R.id.fab_label; a button without that tag gets
                // no label change, and the branch ends after the refresh.
                View label = (View) fabView.getTag(R.id.fab_label);
                if (label != null) {
                    label.setVisibility(View.VISIBLE);
                }
                return;
            }

            case 3: {
                LongClickHelper helper = (LongClickHelper) payload;
                // The long press fires only while the view is still long-clickable, attached to a
                // parent, in a focused window and not already handled; performLongClick is
                // evaluated last, so it is skipped when any earlier check fails.
                if (helper.view.isLongClickable() && helper.view.getParent() != null
                        && helper.view.hasWindowFocus() && !helper.hasPerformedLongPress
                        && helper.view.performLongClick()) {
                    // Clearing the pressed state and setting the flag keeps a later run with the
                    // same helper from firing a second long press.
                    helper.view.setPressed(false);
                    helper.hasPerformedLongPress = true;
                }
                return;
            }

            case 4: {

                WidgetWeatherActivity wwa = (WidgetWeatherActivity) payload;
                WeatherData result = null;

                // A failure while loading or parsing ends the branch before any message is built,
                // so the activity receives nothing in that case.
                try {
                    result = LauncherHelper.parseWeatherJson(
                            WidgetWeatherActivity.loadWeatherJson(wwa.cityKey));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    if (result != null) {

                        // The activity's own city name and detail replace the parsed ones only
                        // when its name is non-empty; otherwise the parsed values stay.
                        if (!TextUtils.isEmpty(wwa.cityInfo.name)) {
                            result.cityName = wwa.cityInfo.name;
                            result.cityDetail = wwa.cityInfo.detail;
                        }
                    }
                    // Message 105 is sent even when parsing returned null, so the handler can
                    // receive a null obj; obtain takes a message from the shared pool instead of
                    // allocating one.
                    Message m = Message.obtain();
                    m.what = 105;
                    m.obj = result;
                    wwa.handler.sendMessage(m);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }

            case 5: {
                ImageSelectorActivity activity = (ImageSelectorActivity) payload;
                View view = activity.folderListLayout;
                // Shifting the folder list down by its own height places it just below its
                // laid-out position before it is hidden.
                view.setTranslationY(view.getHeight());
                activity.folderListLayout.setVisibility(View.GONE);
                return;
            }

            case 6: {
                final TileRenderer worker = ((TiledImageView) payload).renderState.renderer;
                worker.needsLayout = true;
                // Interrupting and then joining waits for the decoder thread to end, so it cannot
                // touch the queues or tiles while they are cleared below; an interrupt of this
                // thread during the join is ignored and the clearing goes on.
                worker.decoderThread.interrupt();
                try {
                    worker.decoderThread.join();
                } catch (InterruptedException ex) {
                }
                synchronized (worker.queueLock) {
                    // Dropping the heads discards the pending and loading lists without visiting
                    // their tiles.
                    worker.pendingQueue.head = null;
                    worker.loadingQueue.head = null;
                    // Pop and free every recycled tile
                    Tile tile = (Tile) worker.recycledQueue.head;
                    if (tile != null) {
                        // The head is advanced before the tile is reset, so each recycled tile is
                        // unlinked first and then freed; the loop ends once the head is null.
                        worker.recycledQueue.head = tile.next;
                    }
                    while (tile != null) {
                        tile.reset();
                        if (tile.bitmap != null) {
                            tile.freeBitmap();
                        }
                        tile = (Tile) worker.recycledQueue.head;
                        if (tile != null) {
                            worker.recycledQueue.head = tile.next;
                        }
                    }
                }
                // Active tiles are reset and their bitmaps freed outside queueLock; the map is
                // then cleared and the range set to empty. The tilePool drained afterwards is
                // static, so draining it empties the pool for every renderer, not only this one.
                final int length = worker.activeTiles.size();
                for (int i = 0; i < length; i++) {
                    Tile tile = (Tile) worker.activeTiles.valueAt(i);
                    tile.reset();
                    if (tile.bitmap != null) {
                        tile.freeBitmap();
                    }
                }
                worker.activeTiles.clear();
                worker.tileRange.set(0, 0, 0, 0);
                // Drain the shared tile pool
                while (TileRenderer.tilePool.acquire() != null) {
                }
                return;
            }

            case 7: {
                AnimatedDrawable drawable = (AnimatedDrawable) payload;
                // Progress is elapsed time over duration, capped at 1. Started at 1000 ms with a
                // duration of 200, a run at 1100 gives 0.5 and passes through the interpolator,
                // while a run at 1300 gives 1.5, is capped to 1, and applies the end state
                // directly.
                float progress = Math.min(1.0f,
                        (float) (SystemClock.uptimeMillis() - drawable.startTime) / drawable.duration);
                if (progress == 1.0f) {
                    drawable.applyProgress(1.0f, drawable.targetState);
                    // Clearing running on the final frame is what stops the rescheduling below.
                    drawable.running = false;
                } else {
                    drawable.applyProgress(drawable.interpolator.getInterpolation(progress),
                            drawable.targetState);
                }

                if (drawable.running) {
                    long uptimeMillis2 = SystemClock.uptimeMillis();
                    // The next frame is requested 16 ms later, about sixty per second, through the
                    // drawable's own update runnable.
                    drawable.scheduleSelf(drawable.updateRunnable, uptimeMillis2 + 16);
                }

                return;
            }

            // Advances the hot words shown by the search activity.
            case 8: {
                Pattern pattern = SearchActivity.WHITESPACE_PATTERN;
                ((SearchActivity) payload).rotateHotWords();
                return;
            }

            case 9: {
                PresetSettingsCallback callback = (PresetSettingsCallback) payload;
                // The sites are read from a file named TopSites.txt located for the search
                // activity; a null file or empty contents hide the top-sites layout instead.
                File topSitesFile = DensityUtils.getSearchFile((SearchActivity) callback.target, "TopSites.txt");
                if (topSitesFile != null) {
                    text = DensityUtils.readFileToString(topSitesFile);
                }
                if (!TextUtils.isEmpty(text)) {
                    ((SearchActivity) callback.target).topSitesBinding.layout.setVisibility(View.VISIBLE);
                    SearchActivity activity = (SearchActivity) callback.target;
                    // The parsed list is stored on the activity and handed to the adapter as the
                    // same reference, and the adapter is then told to rebind.
                    activity.topSiteList = DensityUtils.parseSiteInfos(text);
                    TopSitesAdapter adapter = activity.topSitesAdapter;
                    adapter.sites = activity.topSiteList;
                    adapter.notifyDataSetChanged();
                } else {
                    ((SearchActivity) callback.target).topSitesBinding.layout.setVisibility(View.GONE);
                }
                return;
            }

            case 10: {
                ThemeLatestView themeLatestView = (ThemeLatestView) payload;
                View view = themeLatestView.loadingView;
                // The loading view is hidden only once at least one theme is present; the adapter,
                // when it exists, is refreshed either way.
                if (view != null && themeLatestView.themes.size() > 0) {
                    themeLatestView.loadingView.setVisibility(View.GONE);
                }
                BaseAdapter baseAdapter = themeLatestView.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                return;
            }

            case 11: {
                int current = WallpaperEachCategoryActivity.initialIndex;
                WallpaperEachCategoryActivity activity = (WallpaperEachCategoryActivity) payload;

                // Any loading dialog is dismissed whether or not data arrived.
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                // The time-out toast appears only for a list that exists but is empty; a null list
                // shows nothing.
                if (activity.wallpapers != null && activity.wallpapers.size() <= 0) {
                    WallpaperUtils.makeCompatToast(activity, 0, "Time out, please " +
                            "check later").show();
                }

                return;
            }

            default: {
                WallpaperLocalView wallpaperLocalView = (WallpaperLocalView) payload;

                // The item list is reused when it exists and created otherwise, so each run starts
                // from an empty list.
                ArrayList arrayList = wallpaperLocalView.loadedItems;
                if (arrayList != null) {
                    arrayList.clear();
                } else {
                    wallpaperLocalView.loadedItems = new ArrayList();
                }

                try {
                    // Each query's results for one theme-pack intent are passed to
                    // addInstalledApps; an exception or OutOfMemoryError stops the remaining
                    // queries but keeps whatever was already added.
                    PackageManager packageManager = wallpaperLocalView.activity.getPackageManager();
                    wallpaperLocalView.addInstalledApps(packageManager, packageManager.queryIntentActivities(
                            new Intent("com.gau.go.launcherex.theme"), 0));
                    wallpaperLocalView.addInstalledApps(packageManager, packageManager.queryIntentActivities(
                            new Intent("org.adw.launcher.THEMES"), 0));
                    wallpaperLocalView.addInstalledApps(packageManager, packageManager.queryIntentActivities(
                            new Intent("com.oplus.launcher.themes"), 0));
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    wallpaperLocalView.addInstalledApps(packageManager, packageManager.queryIntentActivities
                            (intent, 0));
                    Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.addCategory("com.anddoes.launcher.THEME");
                    wallpaperLocalView.addInstalledApps(packageManager, packageManager.queryIntentActivities
                            (intent2, 0));
                } catch (Exception | OutOfMemoryError ignored) {
                }

                // Copy each theme's wallpaper drawable to the theme's wallpaper path
                for (ThemeItem themeItem : (ArrayList<ThemeItem>) wallpaperLocalView.loadedItems) {
                    // Items are read as ThemeItem, so addInstalledApps must put only ThemeItem
                    // objects in the list.
                    InputStream inputStream2 = null;
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        // The package context is created with flag 2,
                        // Context.CONTEXT_IGNORE_SECURITY. The wallpaper is found in two steps: a
                        // string resource named theme_wallpaper holds the name of a drawable, and
                        // getIdentifier returns 0 when either lookup fails, which skips the item.
                        Context packageContext = wallpaperLocalView.activity.createPackageContext
                                (themeItem.packageName, 2);
                        Resources resources = packageContext.getResources();
                        int identifier = resources.getIdentifier("theme_wallpaper", "string",
                                themeItem.packageName);
                        if (identifier <= 0) {
                            continue;
                        }
                        int identifier2 = resources.getIdentifier(resources.getString
                                (identifier), "drawable", themeItem.packageName);
                        if (identifier2 <= 0) {
                            continue;
                        }
                        inputStream2 = resources.openRawResource(identifier2);
                        // The raw drawable bytes go to the item's previewPath, replacing any file
                        // already there.
                        fileOutputStream = new FileOutputStream(new File(themeItem.previewPath));
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        while (inputStream2.available() >= 1024) {
                            bufferedOutputStream.write(inputStream2.read());
                        }
                        while (true) {
                            // Bytes are copied one read at a time until read returns -1 at the end
                            // of the stream.
                            int read = inputStream2.read();
                            if (read == -1) {
                                break;
                            }
                            bufferedOutputStream.write(read);
                        }
                    } catch (Exception e2) {
                        // A failure for one item is printed, and the loop goes on to the next
                        // item.
                        e2.printStackTrace();
                    } finally {
                        // This block also runs on each continue above; the buffered stream is
                        // passed for closing before the file stream beneath it.
                        WallpaperUtils.closeStream(inputStream2);
                        WallpaperUtils.closeOutput(bufferedOutputStream);
                        WallpaperUtils.closeOutput(fileOutputStream);
                    }
                }
                return;
            }
        }
    }
}
