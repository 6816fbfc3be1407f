package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;

import androidx.lifecycle.LiveData;

import java.util.List;

/** Reads and writes the sources table. */
public abstract class SourceDao {
    public abstract LiveData<List<Source>> getSources();

    public abstract LiveData<Source> getCurrentSource();

    public abstract LiveData<List<Source>> getSourcesByComponent();

    public abstract List<Source> getSourcesBlocking();

    public abstract Source getCurrentSourceBlocking();

    public abstract Source getSourceByComponentNameBlocking(ComponentName componentName);

    public abstract void insert(Source source);

    public abstract void update(Source source);

    public abstract void delete(Source source);
}
