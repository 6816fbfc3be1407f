/*
 * Shows a grid of wallpapers from one category, whose name arrives as the wallpaper_data extra.
 * onCreate creates the wallpaper directories and loads and filters the stored wallpaper config
 * through reloadWallpapers. It then builds a LatestWallpaperAdapter over that same list and
 * registers a receiver for the online wallpaper action. Tapping a cell opens either the cropper or
 * the set activity with the cell's tag. onDestroy clears the list and adapter and unregisters the
 * receiver, so it relies on onCreate having finished.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.SidebarBroadcastReceiver;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import app.theme.ui.WallpaperItem2;

import screen.ScreenMetrics;

import app.theme.ui.LatestWallpaperAdapter;

import app.wallpaper2.WallpaperUtils;

public class WallpaperEachCategoryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int initialIndex = 0;
    public SidebarBroadcastReceiver updateReceiver;
    public LatestWallpaperAdapter adapter;
    public String category;
    public String currentKey;
    public GridView photoGrid;
    public ProgressDialog loadingDialog;
    public LinearLayout finishIcon;
    public TextView titleText;
    /**
     * Raw list of WallpaperItem2. The adapter is given this same reference, so clearing it in
     * onDestroy also empties the adapter's items.
     */
    public ArrayList wallpapers;
    public final Handler handler = new Handler();

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // With result -1 (Activity.RESULT_OK) and no intent, the superclass is skipped; every
        // other combination is forwarded.
        if (resultCode == -1) {
            if (intent != null) {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.finish_icon) {
            this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.wallpapers.clear();
        this.adapter.clear();
        unregisterReceiver(this.updateReceiver);
    }

    @Override
    public final void onCreate(Bundle save) {
        // The directories are created before the superclass setup, ahead of the config read in
        // reloadWallpapers.
        WallpaperUtils.createWallpaperDirs();
        super.onCreate(save);
        this.setContentView(R.layout.wallpaper_each_category_activity);
        Window window;
        window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorAccent));

        ImageView titleIcon;
        titleIcon = (ImageView) this.findViewById(R.id.wallpaper_each_category_title_icon);

        this.finishIcon = (LinearLayout) this.findViewById(R.id.finish_icon);
        this.titleText = (TextView) this.findViewById(R.id.wallpaper_each_category_title_text);
        this.photoGrid = (GridView) this.findViewById(R.id.photo_grid);
        // The extra is read as a String category name; it becomes the title and is what
        // reloadWallpapers compares item categories against.
        this.category = (String) this.getIntent().getSerializableExtra("wallpaper_data");
        this.titleText.setText(this.category);

        // This must run before the adapter is built, because the adapter takes this.wallpapers by
        // reference.
        this.reloadWallpapers();
        this.photoGrid.setOnItemClickListener(this);
        this.finishIcon.setOnClickListener(this);

        if (this.adapter != null)
            this.adapter.clear();

        LatestWallpaperAdapter newAdapter = new LatestWallpaperAdapter();
        // The thumbnail cache is bounded at 22 entries.
        newAdapter.cache = new LruCache<>(22);
        newAdapter.items = this.wallpapers;
        int columns = this.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // The cell height is the screen width minus 6 pixels, integer-divided by the column count
        // from resources; the multiply by 1.0F applies only after the division. Example: 1080 wide
        // with 3 columns gives 1074 / 3 = 358.
        newAdapter.itemHeight = (int) ((ScreenMetrics.screenWidth - 6) / columns * 1.0F);
        newAdapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapter = newAdapter;

        this.photoGrid.setAdapter(this.adapter);
        // The receiver listens for the online wallpaper action and is unregistered in onDestroy.
        this.updateReceiver = new SidebarBroadcastReceiver(this, 6);
        ContextCompat.registerReceiver(this, this.updateReceiver, new IntentFilter(
                "com.welrovan.theme_WALLPAPER_ONLINE_ACTION"), 4);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Rebuilds the list from the stored config; a missing or empty config leaves an empty list.
     * Otherwise the parsed list replaces the field, so anything holding the previous list, such as
     * the adapter, keeps its old reference. Items whose category differs from this.category
     * (trimmed, case ignored) are then removed; the item's own category is compared untrimmed.
     */
    public final void reloadWallpapers() {
        if (this.wallpapers != null) {
            this.wallpapers.clear();
        } else {
            this.wallpapers = new ArrayList<>();
        }
        this.currentKey = null;
        this.currentKey = WallpaperUtils.readWallpaperConfig();

        if (this.currentKey != null && this.currentKey.length() != 0) {
            this.wallpapers = WallpaperUtils.parseWallpapers(this.currentKey);
            Iterator wallpaperItemIterator = this.wallpapers.iterator();

            while (wallpaperItemIterator.hasNext()) {
                WallpaperItem2 wallpaperItem = (WallpaperItem2) wallpaperItemIterator.next();
                if (!wallpaperItem.category.equalsIgnoreCase(this.category.trim())) {
                    wallpaperItemIterator.remove();
                }
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long longN) {
        Intent wallpaperPickerIntent = new Intent();
        // The target activity depends on the static isWinnerLauncher flag of WallpaperTabActivity.
        // The view's tag is passed as the wallpaper_data extra, which the cropper reads back as a
        // WallpaperItem2; the request code is 1.
        Class wallpaperWorkerClass = WallpaperTabActivity.isWinnerLauncher ? WallpaperCropperActivity.class : WallpaperSetActivity.class;
        wallpaperPickerIntent.setClass(this, wallpaperWorkerClass);
        wallpaperPickerIntent.putExtra("wallpaper_data", (Serializable) view.getTag());
        this.startActivityForResult(wallpaperPickerIntent, 1);
    }
}
