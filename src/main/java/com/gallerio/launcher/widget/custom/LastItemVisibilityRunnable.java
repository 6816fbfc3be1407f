/*
 * Runnable that shows a wallpaper item's more view only when its position is the last index of the
 * widget's wallpaper item list, and hides it with GONE otherwise.
 */
package com.gallerio.launcher.widget.custom;

import android.view.View;

public final class LastItemVisibilityRunnable implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperViewHolder holder;
    public final int position;

    public LastItemVisibilityRunnable(WallpaperAdapter adapter, WallpaperViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        WallpaperAdapter adapter = this.adapter;
        View view = holder.getMoreView();
        // With 5 items the last index is 4, so only position 4 shows the view; an empty list gives
        // -1, which no position matches.
        int i = ParallaxWallpaperDisplayWidgetView.getWallpaperItems(adapter.widget).size() - 1;
        view.setVisibility(position == i ?
                View.VISIBLE : View.GONE);
    }
}
