package com.welrovan.auto.wallpaper.quicksettings;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.lifecycle.LiveData;

import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.sources.SourceManager;

import wallpaper.tile.SourceObserver;

/** Quick settings tile that asks the selected source for its next artwork; it is off while no source is selected. */
public class NextArtworkTileService extends TileService {
    private LiveData<Source> mCurrentSource;
    private SourceObserver mObserver;

    @Override
    public void onStartListening() {
        mCurrentSource = MuzeiDatabase.getInstance(this).sourceDao().getCurrentSource();
        mObserver = new SourceObserver(this);
        mCurrentSource.observeForever(mObserver);
    }

    @Override
    public void onStopListening() {
        if (mCurrentSource != null) {
            mCurrentSource.removeObserver(mObserver);
        }
    }

    public void onSourceChanged(Source source) {
        Tile tile = getQsTile();
        if (tile != null) {
            tile.setState(source == null ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE);
            tile.updateTile();
        }
    }

    @Override
    public void onClick() {
        SourceManager.sendAction(this, SourceManager.ACTION_NEXT_ARTWORK);
    }
}
