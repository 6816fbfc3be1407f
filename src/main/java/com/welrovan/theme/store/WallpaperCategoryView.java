/*
 * Fills a grid with wallpaper categories and opens the one tapped. The constructor inflates the
 * layout, and onCreate must run after it because onCreate looks up the grid and sets up the
 * adapter; update only refreshes once that adapter exists. The adapter gets the pictures and the
 * names as two separate arrays, and the tapped cell's tag supplies the category name passed on.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.parallax.R;

import app.theme.ui.WallpaperCategoryAdapter;

/**
 * "Categories" page of the wallpaper browser: a grid of wallpaper categories; a tap opens the
 * category's wallpaper grid (WallpaperEachCategoryActivity) with the category name as
 * "wallpaper_data".
 */
public class WallpaperCategoryView extends TabView implements AdapterView.OnItemClickListener {
    public GridView gridView;
    public WallpaperCategoryAdapter adapter;

    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.wallpaper_category_view, this, true);
    }

    @Override
    public void onCreate() {
        gridView = findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        // This grid reuses the latest-themes column count.
        int columns = getResources().getInteger(R.integer.theme_grid_columns_latest);
        gridView.setNumColumns(columns);
        WallpaperCategoryAdapter categoryAdapter = new WallpaperCategoryAdapter();
        // Pictures and names reach the adapter as separate arrays, so an entry's picture and name
        // line up only if both lists keep the same order.
        categoryAdapter.picIds = new int[]{R.drawable.wallpaper_category_nature, R.drawable.wallpaper_category_abstract,
                R.drawable.wallpaper_category_animal, R.drawable.wallpaper_category_city,
                R.drawable.wallpaper_category_space, R.drawable.wallpaper_category_minimal};
        categoryAdapter.names = getResources().getStringArray(R.array.wallpaper_category_names);
        categoryAdapter.context = getContext();
        categoryAdapter.inflater = LayoutInflater.from(getContext());
        // Square-ish cells: the shorter screen side split across the columns.
        categoryAdapter.itemHeight = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels) / columns * 2 / 3;
        // The item height above uses integer steps: a 1080-pixel short side and 3 columns give
        // 1080 / 3 * 2 / 3 = 240 pixels.
        adapter = categoryAdapter;
        gridView.setAdapter(categoryAdapter);
    }

    @Override
    public void update() {
        // Does nothing before onCreate has built the adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent().setClassName(getContext(), "com.welrovan.theme.store.WallpaperEachCategoryActivity");
        // The tapped cell's tag must be a String or null, or the cast throws. The view's context
        // must be an Activity, and request code 1 marks the result.
        intent.putExtra("wallpaper_data", (String) view.getTag());
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }
}
