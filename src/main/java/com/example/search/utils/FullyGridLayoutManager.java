package com.example.search.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for the search cards, which sit inside the page's scroll view: the grid lays out all its
 * rows and leaves vertical scrolling to the page.
 */
public final class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
