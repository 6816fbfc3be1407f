/*
 * Grid page filled by a background load. onCreate wires the grid and adapter to the themes list
 * and registers for install and uninstall broadcasts. refresh runs on those broadcasts and on
 * update: it parses into a new list off the main thread, then copies that list into themes on the
 * main thread. onDestroy unregisters the receiver that onCreate registered, so the two calls must
 * be paired.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;

import java.util.ArrayList;

import app.background.ThemeTask;
import app.search.morph.BackgroundTask;
import app.theme.ui.ThemeListAdapter;
import model.ThemeItem;

/**
 * The "latest" page of the theme tab: the online themes of the stored theme config (those not yet
 * downloaded), in a grid sorted as the user chose. It loads again when the config or the installed
 * themes change.
 */
public class ThemeLatestView extends TabView {
    public final Context context;
    /** The themes the grid shows. */
    public final ArrayList<ThemeItem> themes = new ArrayList<>();
    /** The list the last load filled; positions of added themes follow its size. */
    public ArrayList<ThemeItem> themeList = new ArrayList<>();
    /** Position given to the next parsed theme. */
    public int themeIndex;
    public View loadingView;
    public GridView gridView;
    public BaseAdapter adapter;
    public final BroadcastReceiver themesChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public ThemeLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_latest_view, this, true);
    }

    @Override
    public void onCreate() {
        loadingView = findViewById(R.id.theme_latest_loading);
        gridView = findViewById(R.id.grid_view);
        gridView.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_online));
        // The adapter keeps this same themes list, so refresh changes its contents rather than
        // replacing it. The context must be an Activity, or this cast throws.
        adapter = new ThemeListAdapter((Activity) context, themes);
        gridView.setAdapter(adapter);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");
        // Not exported, so only broadcasts sent from within this app reach the receiver.
        ContextCompat.registerReceiver(context, themesChangedReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        refresh();
    }

    /** Parses the stored config again off the main thread, then shows the result. */
    public void refresh() {
        new Thread(() -> {
            ArrayList<ThemeItem> loaded = new ArrayList<>();
            themeList = loaded;
            themeIndex = 0;
            // run() is called directly on this worker thread, so loaded is complete before the
            // post below is queued.
            new ThemeTask(6, this, loaded).run();
            // post runs the block on the main thread, where the adapter's list may be changed.
            post(() -> {
                themes.clear();
                themes.addAll(loaded);
                new BackgroundTask(this, 10).run();
            });
        }).start();
    }

    @Override
    public void update() {
        refresh();
    }

    @Override
    public void onDestroy() {
        // Throws IllegalArgumentException if onCreate never registered the receiver.
        context.unregisterReceiver(themesChangedReceiver);
    }
}
