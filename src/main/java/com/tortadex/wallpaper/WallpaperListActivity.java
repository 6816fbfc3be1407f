/*
 * Shows a list of wallpapers passed in the intent in the section grid.
 */
package com.tortadex.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welrovan.parallax.R;

import java.util.ArrayList;

import launcher.bindings.WallpaperListBinding;
import launcher.bindings.WallpaperListBindingImpl;

/** All wallpapers of one section ("extra_wallpaper_items") under the title "extra_title". */
public class WallpaperListActivity extends Activity {
    public WallpaperListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.wallpaper_view, null);
        setContentView(root);
        // The inflated root must itself be a WallpaperRecyclerView, since it is cast and handed to
        // the binding.
        binding = new WallpaperListBindingImpl(null, root, (WallpaperRecyclerView) root);
        setTitle(getIntent().getStringExtra("extra_title"));
        // Items are added to the adapter's own list and the whole list is redrawn; without the
        // extra the list stays empty.
        ArrayList items = getIntent().getParcelableArrayListExtra("extra_wallpaper_items");
        if (items != null) {
            binding.wallpaperRecycler.adapter.items.addAll(items);
            binding.wallpaperRecycler.adapter.notifyDataSetChanged();
        }
    }
}
