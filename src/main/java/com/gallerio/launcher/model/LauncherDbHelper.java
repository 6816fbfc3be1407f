/*
 * Owns the SQLite file behind the home screen, through one helper per application. onCreate
 * defines the two tables and onUpgrade rebuilds them. Item rows are written by id through
 * insertItem, updateItem and deleteItem, with ids from generateNewItemId. updateScreens rewrites
 * the whole page order at once. The database is opened lazily by the first getReadableDatabase or
 * getWritableDatabase call.
 */
package com.gallerio.launcher.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The launcher's own database: the "favorites" table holds one row per home-screen item (apps,
 * folders, widgets, with container, screen, cell and span), "workspaceScreens" the page order.
 */
public class LauncherDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "launcher.db";
    public static final String TABLE_FAVORITES = "favorites";
    public static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";

    private static LauncherDbHelper sInstance;
    /**
     * -1 means the largest id has not been read yet; after the first read, this holds the last id
     * handed out.
     */
    private long mMaxItemId = -1;
    private final Context mAppContext;

    private LauncherDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        mAppContext = context;
    }

    public static synchronized LauncherDbHelper getInstance(Context context) {
        // One helper per application (a new application, as in each test, has its own files)
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            // The helper keeps the application context, never the caller's, so an activity passed
            // in is not held.
            sInstance = new LauncherDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                + " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
                + " appWidgetProvider TEXT, icon BLOB, rank INTEGER NOT NULL DEFAULT 0,"
                + " options INTEGER NOT NULL DEFAULT 0, profileId INTEGER, restored INTEGER NOT NULL DEFAULT 0,"
                + " folderColor INTEGER NOT NULL DEFAULT 0, expandStyle INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so no rows carry over.
        db.execSQL("DROP TABLE IF EXISTS favorites");
        db.execSQL("DROP TABLE IF EXISTS workspaceScreens");
        onCreate(db);
    }

    /** A new id for an item row: one more than the largest id used so far. */
    public synchronized long generateNewItemId() {
        if (mMaxItemId < 0) {
            // Only the first call queries the table; later calls count up from the cached value.
            // With MAX(_id) at 41, the first call returns 42 and the next returns 43.
            try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(_id) FROM favorites", null)) {
                mMaxItemId = c.moveToNext() ? c.getLong(0) : 0;
            }
        }
        return ++mMaxItemId;
    }

    public void insertItem(ContentValues values) {
        // insertOrThrow raises SQLException when the insert fails, for example on an _id already
        // in the table, instead of returning -1.
        getWritableDatabase().insertOrThrow(TABLE_FAVORITES, null, values);
    }

    public void updateItem(long id, ContentValues values) {
        // Rows are matched on _id only; an unknown id updates nothing, and that goes unreported.
        getWritableDatabase().update(TABLE_FAVORITES, values, "_id = ?", new String[]{Long.toString(id)});
    }

    public void deleteItem(long id) {
        getWritableDatabase().delete(TABLE_FAVORITES, "_id = ?", new String[]{Long.toString(id)});
    }

    /** Replaces the page order with the given screen ids. */
    public void updateScreens(Iterable<Long> screenIds) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts share one transaction, so either the whole new order is
        // stored or the old one stays.
        db.beginTransaction();
        try {
            db.delete(TABLE_WORKSPACE_SCREENS, null, null);
            int rank = 0;
            for (Long id : screenIds) {
                ContentValues values = new ContentValues();
                values.put("_id", id);
                // Ranks follow iteration order from 0: ids [7, 3] store 7 at rank 0 and 3 at rank
                // 1.
                values.put("screenRank", rank++);
                // A repeated screen id breaks the primary key, so insertOrThrow throws. The
                // transaction is then never marked successful, and endTransaction rolls the delete
                // back.
                db.insertOrThrow(TABLE_WORKSPACE_SCREENS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
