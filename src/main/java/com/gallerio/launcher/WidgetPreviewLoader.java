/*
 * Caches widget previews in an SQLite table keyed by the flattened provider component, the profile
 * hash and a size string. getPreview starts a PreviewLoadTask, which calls readFromDb first. On a
 * miss the task calls getPackageVersion and generatePreview, then writeToDb with those versions.
 * removePackage drops every row of a package through its packageName column. Bitmaps no longer
 * shown collect in mUnusedBitmaps, which tasks search and change only while synchronized on the
 * set.
 */
package com.gallerio.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Previews of widgets for the widget lists: drawn from the provider's preview image (or its icon)
 * at the size asked for, and kept in a database, keyed by provider, profile and size, until the
 * providing package changes.
 */
public class WidgetPreviewLoader {
    private static final String TABLE = "shortcut_and_widget_previews";

    /** Bitmaps of finished or cancelled loads, reused for the next previews of the same size. */
    public final Set<Bitmap> mUnusedBitmaps = Collections.newSetFromMap(new WeakHashMap<>());
    public final Context mContext;
    private final SQLiteOpenHelper mDb;

    public WidgetPreviewLoader(Context context) {
        // The application context is kept, so the loader never holds on to an activity.
        mContext = context.getApplicationContext();
        // Database version 1. Any version change drops the table and creates it again; the lost
        // previews are simply drawn again.
        mDb = new SQLiteOpenHelper(mContext, "widgetpreviews.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The primary key allows one row per component, profile and size. writeToDb relies
                // on it, together with CONFLICT_REPLACE, to overwrite an older preview.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (componentName TEXT NOT NULL, "
                        + "profileId INTEGER NOT NULL, size TEXT NOT NULL, packageName TEXT NOT NULL, "
                        + "lastUpdated INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 0, "
                        + "preview_bitmap BLOB, PRIMARY KEY (componentName, profileId, size))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /** Which preview: the provider, its profile and the size it is drawn at. */
    public static final class WidgetCacheKey {
        final AppWidgetProviderInfo info;
        final String size;

        WidgetCacheKey(AppWidgetProviderInfo info, int width, int height) {
            this.info = info;
            // The size is a string such as "300x200" for width 300 and height 200, so each drawn
            // size is a separate cache entry.
            this.size = width + "x" + height;
        }

        String profileId() {
            // The profile is the decimal text of the profile's hashCode. Reads and writes both
            // build it here, so they agree on the key.
            return String.valueOf(info.getProfile().hashCode());
        }
    }

    /** Loads the preview of the widget into the view, from the cache or drawn anew; the task can be cancelled. */
    public WidgetPreviewLoader$PreviewLoadTask getPreview(AppWidgetProviderInfo info, int width, int height,
            ImageView target) {
        WidgetPreviewLoader$PreviewLoadTask task = new WidgetPreviewLoader$PreviewLoadTask(this,
                new WidgetCacheKey(info, width, height), width, height, target);
        // execute uses AsyncTask's default serial executor, so loads run one after another.
        task.execute();
        return task;
    }

    /** The versions (code, last update time) of the providing package, or null when it is gone. */
    long[] getPackageVersion(String packageName) {
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(packageName, 0);
            // The order is fixed: versionCode at index 0 and lastUpdateTime at index 1, which is
            // how writeToDb reads them.
            return new long[]{pi.versionCode, pi.lastUpdateTime};
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the package is not installed; the load task then skips the write.
            return null;
        }
    }

    /** The cached preview, drawn into the reused bitmap when one is given; null when none is cached. */
    Bitmap readFromDb(WidgetCacheKey key, Bitmap recycle) {
        try (Cursor c = mDb.getReadableDatabase().query(TABLE, new String[]{"preview_bitmap"},
                "componentName = ? AND profileId = ? AND size = ?",
                new String[]{key.info.provider.flattenToString(), key.profileId(), key.size}, null, null, null)) {
            // Only the first matching row is read; the primary key makes it the only one.
            if (c.moveToNext()) {
                // A null blob or a failing database ends in the outer catch and returns null, so
                // the preview is drawn anew.
                byte[] blob = c.getBlob(0);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decoding into the reused bitmap saves an allocation. When the blob does not fit
                // that bitmap, BitmapFactory throws IllegalArgumentException and the blob is
                // decoded again into a new bitmap.
                opts.inBitmap = recycle;
                opts.inMutable = true;
                try {
                    return BitmapFactory.decodeByteArray(blob, 0, blob.length, opts);
                } catch (IllegalArgumentException e) {
                    return BitmapFactory.decodeByteArray(blob, 0, blob.length);
                }
            }
        } catch (RuntimeException e) {
            // A broken cache only means the preview is drawn again
        }
        return null;
    }

    /** Stores the preview with the versions of the package it was drawn for. */
    public void writeToDb(WidgetCacheKey key, long[] versions, Bitmap preview) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the cached preview decodes
        // to the same pixels.
        preview.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("componentName", key.info.provider.flattenToString());
        values.put("profileId", key.profileId());
        values.put("size", key.size);
        values.put("packageName", key.info.provider.getPackageName());
        // versions must be non-null and hold two entries: the code goes into version and the
        // update time into lastUpdated.
        values.put("version", versions[0]);
        values.put("lastUpdated", versions[1]);
        values.put("preview_bitmap", out.toByteArray());
        try {
            // A row with the same component, profile and size is replaced, not kept twice.
            mDb.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            // Not cached: it is drawn again next time
        }
    }

    /** Forgets the previews of a package (it was updated or removed). */
    public void removePackage(String packageName) {
        // Deletes every size and profile of the package in one call. Unlike writeToDb, it lets
        // database errors propagate to the caller.
        mDb.getWritableDatabase().delete(TABLE, "packageName = ?", new String[]{packageName});
    }

    /** Draws the provider's preview image, or its icon when it has none, scaled to fit the size. */
    Bitmap generatePreview(AppWidgetProviderInfo info, int width, int height, Bitmap recycle) {
        Drawable drawable;
        try {
            // Density 0 is passed to both loads. A null preview image falls back to the provider's
            // icon.
            drawable = info.loadPreviewImage(mContext, 0);
            if (drawable == null) {
                drawable = info.loadIcon(mContext, 0);
            }
        } catch (RuntimeException e) {
            // The provider's package cannot be read (being updated or removed): an empty preview
            drawable = null;
        }
        // A recycled bitmap is used only when its size matches exactly; otherwise a new ARGB_8888
        // bitmap is made.
        Bitmap bitmap = recycle != null && recycle.getWidth() == width && recycle.getHeight() == height
                ? recycle : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Clears whatever an earlier preview left in a reused bitmap, so the areas around the
        // drawable stay transparent.
        bitmap.eraseColor(0);
        if (drawable != null) {
            // Drawables without an intrinsic size report -1; clamping to 1 keeps the scale
            // positive and avoids a division by zero.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            // Fits the drawable in the box while keeping its aspect ratio, then centres it. A
            // 200x100 image in a 300x300 box gets scale min(1.5, 3) = 1.5, is drawn 300x150, and
            // is placed at left 0 and top 75.
            float scale = Math.min((float) width / w, (float) height / h);
            int dw = Math.round(w * scale);
            int dh = Math.round(h * scale);
            int left = (width - dw) / 2;
            int top = (height - dh) / 2;
            drawable.setBounds(left, top, left + dw, top + dh);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
