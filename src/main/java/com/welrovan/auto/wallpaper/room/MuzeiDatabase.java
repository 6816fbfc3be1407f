package com.welrovan.auto.wallpaper.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The app's Room database of artwork sources, one per process. */
public abstract class MuzeiDatabase extends RoomDatabase {
    private static MuzeiDatabase sInstance;

    public abstract SourceDao sourceDao();

    public static synchronized MuzeiDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = Room.databaseBuilder(context.getApplicationContext(), MuzeiDatabase.class, "muzei.db").build();
        }
        return sInstance;
    }
}
