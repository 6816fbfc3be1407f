/*
 * Runs one of three jobs chosen by mode, holding its inputs as three untyped objects whose meaning
 * depends on that mode. Mode 0 hands a loaded model to PreviewSurfaceRenderer.renderModel. Mode 1
 * records launches of components in a FavoriteStore, writing each one both to its SQLite table and
 * to its in-memory list. Any other mode, which the three-argument constructor sets to 2,
 * compresses a bitmap and installs it as the system wallpaper. Callers must pass objects of the
 * types each mode casts to, or run throws ClassCastException.
 */
package com.gallerio.launcher.graphics;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.gallerio.launcher.model.BgDataModel;

import favorite.FavoriteEntry;
import favorite.FavoriteStore;

import app.wallpaper2.WallpaperUtils;

import app.blur.WallpaperDataStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class ParallaxRenderer implements Runnable {
    /**
     * Context in modes 0 and 2, list of ComponentName in mode 1.
     */
    public final Object primary;
    /**
     * Renderer in mode 0, FavoriteStore in mode 1, target wallpaper dimensions as a PointF in mode
     * 2.
     */
    public final Object secondary;
    /**
     * Model in mode 0, list of Long install states paired by index with the component list in mode
     * 1, bitmap in mode 2.
     */
    public final Object tertiary;
    public final int mode;

    /**
     * The first argument lands in secondary and the second in primary, so ModelLoadConsumer's call
     * with (renderer, context, 0, model) yields secondary as the renderer and primary as the
     * context.
     */
    public ParallaxRenderer(Object obj, Object obj2, int i, Object obj3) {
        this.mode = i;
        this.secondary = obj;
        this.primary = obj2;
        this.tertiary = obj3;
    }

    public ParallaxRenderer(Context primary, PointF secondary, Bitmap tertiary) {
        this.mode = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                Context context = (Context) primary;
                BgDataModel bgmodel = (BgDataModel) tertiary;
                PreviewSurfaceRenderer.renderModel((PreviewSurfaceRenderer) secondary, context, bgmodel);
                return;
            case 1:
                FavoriteStore store = (FavoriteStore) secondary;
                // Throws NullPointerException here if no store was given, before any row is
                // touched.
                store.getClass();
                ArrayList componentNames = (ArrayList) primary;
                // The two lists are paired by index; if their sizes differ, nothing is recorded at
                // all.
                if (componentNames.size() == ((ArrayList) tertiary).size()) {
                    for (int i = 0; i < componentNames.size(); i++) {
                        ComponentName componentName = (ComponentName) componentNames.get(i);
                        long installed = ((Long) ((ArrayList) tertiary).get(i)).longValue();
                        try {
                            FavoriteEntry findEntry = store.findEntry(componentName);
                            ContentValues contentValues = new ContentValues();
                            SQLiteOpenHelper helper = store.dbHelper;
                            // A component seen for the first time gets a new row with count 1, and
                            // the returned row id is kept on the in-memory entry so later updates
                            // can target that row by _id.
                            if (findEntry == null) {
                                long currentTimeMillis = System.currentTimeMillis();
                                contentValues.put("componentname", componentName.flattenToString());
                                contentValues.put("package", componentName.getPackageName());
                                contentValues.put("installed", Long.valueOf(installed));
                                contentValues.put("count", 1);
                                contentValues.put("lastAccess", Long.valueOf(currentTimeMillis));
                                long insert = helper.getWritableDatabase().insert("favorite", null, contentValues);
                                FavoriteEntry favoriteEntry = new FavoriteEntry(componentName);
                                favoriteEntry.id = (int) insert;
                                favoriteEntry.packageName = componentName.getPackageName();
                                favoriteEntry.count = 1;
                                favoriteEntry.state = installed;
                                favoriteEntry.lastAccess = currentTimeMillis;
                                store.favorites.add(favoriteEntry);
                                continue;
                            } else {
                                // A known component has its in-memory count bumped before its row
                                // is updated with the same count, a fresh install state and access
                                // time; the entry is already in the list, so it is not added
                                // again.
                                int newCount = findEntry.count + 1;
                                findEntry.count = newCount;
                                contentValues.put("installed", Long.valueOf(installed));
                                contentValues.put("count", Integer.valueOf(newCount));
                                contentValues.put("lastAccess", Long.valueOf(System.currentTimeMillis()));
                                helper.getWritableDatabase().update("favorite", contentValues, "_id=?", new String[] { findEntry.id + "" });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                final Bitmap bitmap = (Bitmap)this.tertiary;
                Context context2 = (Context)this.primary;
                PointF point = (PointF)this.secondary;
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context2.getApplicationContext());
                // The PointF is truncated to whole pixels, e.g. (1440.7, 2560.2) becomes 1440 by
                // 2560, and is suggested both before and after the stream is set.
                wallpaperManager.suggestDesiredDimensions((int)point.x, (int)point.y);
                ByteArrayOutputStream byteArrayOutputStream = null;
                ByteArrayInputStream byteArrayInputStream2 = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // The bitmap is encoded as full-quality JPEG in memory because setStream takes
                    // an InputStream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    byteArrayInputStream2 = new ByteArrayInputStream(byteArray);
                    wallpaperManager.setStream(byteArrayInputStream2);
                    wallpaperManager.suggestDesiredDimensions((int)point.x, (int)point.y);
                    // The blur data store receives the same bitmap and an update request only
                    // after setStream returned; on any exception the run ends without touching it.
                    WallpaperDataStore wallpaperDataStore = WallpaperDataStore.getInstance(context2);
                    wallpaperDataStore.cachedBitmap = bitmap;
                    wallpaperDataStore.requestUpdate();
                }
                catch (Exception ex) {
                    return;
                }
                finally {
                    WallpaperUtils.closeStream(byteArrayInputStream2);
                    WallpaperUtils.closeOutput(byteArrayOutputStream);
                }
                break;
        }
    }
}
