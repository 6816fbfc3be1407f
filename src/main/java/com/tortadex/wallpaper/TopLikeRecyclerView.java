/*
 * Sets up its own adapter with an empty item list and centre-cropped image options before
 * attaching it, so the strip is empty until items are added.
 */
package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.wallpaper.list.TopLikeAdapter;

/**
 * The horizontal "top liked" strip of the wallpaper list: a RecyclerView that owns its TopLikeAdapter;
 * the list fills adapter.items and notifies it.
 */
public class TopLikeRecyclerView extends RecyclerView {
    public final TopLikeAdapter adapter = new TopLikeAdapter();

    public TopLikeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter.context = context;
        adapter.items = new ArrayList();
        adapter.imageLoader = new RequestOptions().centerCrop();
        // Items run in one horizontal line, with the first item at the start.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }
}
