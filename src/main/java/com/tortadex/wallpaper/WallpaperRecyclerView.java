/*
 * Sets up its own adapter with an empty list and centre-cropped image options, then shows it as a
 * grid of three columns filled row by row.
 */
package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.wallpaper.list.TopLikeAdapter;

/**
 * The full wallpaper list of one section: a three-column grid that owns its TopLikeAdapter; the
 * screen fills adapter.items and notifies it.
 */
public class WallpaperRecyclerView extends RecyclerView {
    public final TopLikeAdapter adapter = new TopLikeAdapter();

    public WallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter.context = context;
        adapter.items = new ArrayList();
        adapter.imageLoader = new RequestOptions().centerCrop();
        // Three columns, with the adapter's items filling them left to right and top to bottom.
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(adapter);
    }
}
