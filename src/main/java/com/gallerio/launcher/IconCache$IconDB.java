/*
 * Wraps one SQLite table of cached icons keyed by component name and profile id. Queries read the
 * table directly, and writes swallow SQLite errors so a failed write never reaches the caller.
 */
package com.gallerio.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The icon cache's database: one row per activity and user with its icons (full and low
 * resolution, mono), label, dominant colour and the package version they were made from. A new
 * schema version drops the table, since everything in it can be made again.
 */
public class IconCache$IconDB extends SQLiteOpenHelper {
    private final String mTableName;

    public IconCache$IconDB(Context context, String name, int version, String tableName) {
        super(context, name, null, version);
        mTableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run again from onUpgrade without failing. The key on
        // component and profile gives one row per activity per user.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + mTableName + " (componentName TEXT NOT NULL,"
                + " profileId INTEGER NOT NULL, lastUpdated INTEGER NOT NULL DEFAULT 0,"
                + " version INTEGER NOT NULL DEFAULT 0, icon BLOB, icon_low_res BLOB, mono_icon BLOB,"
                + " icon_color INTEGER NOT NULL DEFAULT 0, label TEXT, system_state TEXT,"
                + " PRIMARY KEY (componentName, profileId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + mTableName);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A lower schema version is handled like a higher one, so the table is rebuilt instead of
        // SQLiteOpenHelper's default downgrade throwing.
        onUpgrade(db, oldVersion, newVersion);
    }

    public Cursor query(String selection, String[] columns, String[] selectionArgs) {
        // The caller owns and must close the returned cursor; no grouping or ordering is applied.
        return getReadableDatabase().query(mTableName, columns, selection, selectionArgs, null, null, null);
    }

    public void insertOrReplace(ContentValues values) {
        try {
            // CONFLICT_REPLACE overwrites an existing row with the same component and profile, so
            // caching an icon again updates its row.
            getWritableDatabase().insertWithOnConflict(mTableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            // A full disk only costs the cached copy; the icon is made again next time.
        }
    }

    public void delete(String whereClause, String[] whereArgs) {
        try {
            getWritableDatabase().delete(mTableName, whereClause, whereArgs);
        } catch (SQLiteException e) {
            // Rows that stay behind are replaced when the icon is cached again.
        }
    }
}
