package com.welrovan.auto.wallpaper.room;

import androidx.room.InvalidationTracker;

import java.util.Set;

/** Recomputes its LiveData when the sources table changes. */
class SourceDao_Impl$6$1 extends InvalidationTracker.Observer {
    final SourceDao_Impl$6 liveData;

    SourceDao_Impl$6$1(SourceDao_Impl$6 liveData) {
        super("sources");
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
