package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;

import java.util.List;

/** Room's generated SourceDao over MuzeiDatabase's sources table. */
public final class SourceDao_Impl extends SourceDao {
    final MuzeiDatabase database;
    private final EntityInsertionAdapter<Source> mInsertion;
    private final EntityDeletionOrUpdateAdapter<Source> mDeletion;
    private final EntityDeletionOrUpdateAdapter<Source> mUpdate;

    public SourceDao_Impl(MuzeiDatabase database) {
        this.database = database;
        mInsertion = new SourceDao_Impl$1(database);
        mDeletion = new SourceDao_Impl$2(database);
        mUpdate = new SourceDao_Impl$3(database);
    }

    @Override
    public LiveData<List<Source>> getSources() {
        return new SourceDao_Impl$4(this, AsyncTask.THREAD_POOL_EXECUTOR,
                RoomSQLiteQuery.acquire("SELECT * FROM sources ORDER BY label", 0)).getLiveData();
    }

    @Override
    public LiveData<Source> getCurrentSource() {
        return new SourceDao_Impl$5(this, AsyncTask.THREAD_POOL_EXECUTOR,
                RoomSQLiteQuery.acquire("SELECT * FROM sources WHERE selected=1 ORDER BY component_name", 0)).getLiveData();
    }

    @Override
    public LiveData<List<Source>> getSourcesByComponent() {
        return new SourceDao_Impl$6(this, AsyncTask.THREAD_POOL_EXECUTOR,
                RoomSQLiteQuery.acquire("SELECT * FROM sources ORDER BY component_name", 0)).getLiveData();
    }

    @Override
    public List<Source> getSourcesBlocking() {
        return new SourceDao_Impl$6(this, Runnable::run,
                RoomSQLiteQuery.acquire("SELECT * FROM sources ORDER BY component_name", 0)).compute();
    }

    @Override
    public Source getCurrentSourceBlocking() {
        return new SourceDao_Impl$5(this, Runnable::run,
                RoomSQLiteQuery.acquire("SELECT * FROM sources WHERE selected=1 ORDER BY component_name", 0)).compute();
    }

    @Override
    public Source getSourceByComponentNameBlocking(ComponentName componentName) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sources WHERE component_name = ?", 1);
        query.bindString(1, ComponentNameTypeConverter.fromComponentName(componentName));
        return new SourceDao_Impl$5(this, Runnable::run, query).compute();
    }

    @Override
    public void insert(Source source) {
        database.beginTransaction();
        try {
            mInsertion.insert(source);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(Source source) {
        database.beginTransaction();
        try {
            mUpdate.handle(source);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(Source source) {
        database.beginTransaction();
        try {
            mDeletion.handle(source);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
