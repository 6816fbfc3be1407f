/*
 * A click listener that opens a three-item sort menu beside an anchor view. The chosen item
 * reorders the activity's static wallpaper list in place, newest first, most downloaded first or
 * most liked first, and then both pager fragments reload from that same list. The mine fragment
 * filters it again to downloaded wallpapers while copying.
 */
package com.gallerio.compat;

import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

import com.tortadex.wallpaper.WallpaperItem;

import java.util.Collections;
import java.util.Comparator;

/**
 * The sort button of the parallax wallpaper screen (kind 0): a menu orders the wallpapers by
 * newest, most downloaded or most liked, and both pages show the new order.
 */
public final class MessageCallback implements View.OnClickListener {
    public final ParallaxWallpaperActivity activity;
    public final Toolbar toolbar;
    public final View anchor;
    public final int kind;

    public MessageCallback(ParallaxWallpaperActivity activity, Toolbar toolbar, View anchor, int kind) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.anchor = anchor;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        // Item ids 0, 1 and 2 are the sort orders the comparator switches on.
        menu.getMenu().add(0, 0, 0, "Newest");
        menu.getMenu().add(0, 1, 1, "Most downloaded");
        menu.getMenu().add(0, 2, 2, "Most liked");
        menu.setOnMenuItemClickListener(item -> {
            int order = item.getItemId();
            // Every order is descending, with b compared to a; for example, downloads of 10 and 30
            // put 30 first. Collections.sort is stable, so ties keep their previous order, and any
            // id other than 0 or 1 sorts by upvotes.
            Collections.sort(ParallaxWallpaperActivity.wallpaperDataList, (Comparator<WallpaperItem>) (a, b) ->
                    order == 0 ? Long.compare(b.updateTime, a.updateTime)
                            : order == 1 ? Integer.compare(b.downloads, a.downloads) : Integer.compare(b.upvotes, a.upvotes));
            // Both pages copy from the sorted list, so they have to reload after the sort to show
            // the new order.
            activity.parallaxFragment.reloadWallpapers(ParallaxWallpaperActivity.wallpaperDataList);
            activity.mineFragment.reloadWallpapers(ParallaxWallpaperActivity.wallpaperDataList);
            return true;
        });
        menu.show();
    }
}
