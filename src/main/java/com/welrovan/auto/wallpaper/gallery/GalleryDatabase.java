/*
 * Keeps the chosen images in one SQLite table through a single process-wide helper. ChosenPhotoDao
 * is a small inner view on that helper, created on each call. It inserts uris and reads them back
 * ordered by their autoincrement id, which is insertion order.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The images the user chose for the gallery source, in the order they were added. */
public class GalleryDatabase extends SQLiteOpenHelper {
    private static GalleryDatabase sInstance;

    private GalleryDatabase(Context context) {
        super(context, "gallery_source.db", null, 1);
    }

    public static synchronized GalleryDatabase getInstance(Context context) {
        if (sInstance == null) {
            // Built from the application context, so the process-wide instance does not pin an
            // activity.
            sInstance = new GalleryDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on uri lets insert ignore a repeated image instead of storing it
        // twice.
        db.execSQL("CREATE TABLE chosen_photos (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, so the chosen images are lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS chosen_photos");
        onCreate(db);
    }

    public ChosenPhotoDao chosenPhotoDao() {
        return new ChosenPhotoDao();
    }

    /** Adds and lists the chosen images. */
    public class ChosenPhotoDao {
        public void insert(Uri uri) {
            ContentValues values = new ContentValues();
            values.put("uri", uri.toString());
            // CONFLICT_IGNORE turns a duplicate uri into a no-op rather than an error, and the
            // existing row keeps its place in the order.
            getWritableDatabase().insertWithOnConflict("chosen_photos", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }

        public List<Uri> getChosenPhotos() {
            ArrayList<Uri> photos = new ArrayList<>();
            // Ordering by _id gives insertion order, which GalleryArtSource cycles through;
            // try-with-resources closes the cursor.
            try (Cursor cursor = getReadableDatabase().query("chosen_photos", new String[]{"uri"}, null, null, null, null, "_id")) {
                while (cursor.moveToNext()) {
                    photos.add(Uri.parse(cursor.getString(0)));
                }
            }
            return photos;
        }
    }
}
