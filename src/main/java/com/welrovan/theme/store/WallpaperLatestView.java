/*
 * Tab view that lists the free wallpapers from the stored config in a two-column grid and moves a
 * few that match the store's storage path to the top. onStart loads and binds only on its first
 * call, update reloads and rebinds every time, and onDestroy empties the list and turns off the
 * first-load path. loadItems fills the shared items list, which setupAdapter then hands to a new
 * WallpaperLatestAdapter.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.theme.ui.WallpaperItem2;

import app.theme.ui.GridSpacingDecoration;
import app.theme.ui.WallpaperLatestAdapter;

import app.wallpaper2.WallpaperUtils;

public class WallpaperLatestView extends TabView implements AdapterView.OnItemClickListener
{
    public RecyclerView recyclerView;

    public final Activity activity;
    public WallpaperLatestAdapter adapter;

    public boolean firstLoad = true;
    public final ArrayList items = new ArrayList();

    public WallpaperLatestView(Context context, AttributeSet attributeSet) { this(context, attributeSet, 0); }
    /**
     * The context must be an Activity, since it is cast and kept for building adapters and layout
     * managers.
     */
    public WallpaperLatestView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        activity = (Activity) context;

        LayoutInflater inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.wallpaper_latest_view_list, this, true);
    }

    @Override
    public final void onCreate()
    {
        // Finds the RecyclerView inflated by the constructor; this must run before onStart or
        // update, which both use recyclerView.
        recyclerView = findViewById(R.id.wallpaper_item_rv);
        recyclerView.addItemDecoration( new GridSpacingDecoration(this) );
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) { }

    @Override
    public final void onDestroy()
    {
        firstLoad = false;
        items.clear();
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // Views at even positions are made unclickable and disabled; views at odd positions are
        // left unchanged.
        if ( position % 2 == 0)
        {
            view.setClickable(false);
            view.setEnabled(false);
        }
    }

    @Override
    public final void onStart()
    {
        // firstLoad makes this load only once, and onDestroy also clears it, so a later onStart
        // does nothing.
        if ( firstLoad )
        {
            loadItems();
            setupAdapter();
            firstLoad = false;
        }
    }

    @Override
    public final void update()
    {
        loadItems();
        // Each call builds a new adapter and layout manager over the same items list.
        setupAdapter();

        if ( adapter != null ) adapter.notifyDataSetChanged();
    }

    public final void setupAdapter()
    {
        adapter = new WallpaperLatestAdapter(activity, items);
        recyclerView.setLayoutManager( new GridLayoutManager(activity, 2,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter( adapter );
    }

    public final void loadItems()
    {
        items.clear();
        String configs = WallpaperUtils.readWallpaperConfig();
        // A missing or empty config leaves the list empty; items that are not free are then
        // dropped.
        if (!TextUtils.isEmpty(configs))
        {
            items.addAll( WallpaperUtils.parseWallpapers( configs ) );
        }

        for(Iterator iterator = items.iterator();iterator.hasNext();)
        {
            WallpaperItem2 item = (WallpaperItem2) iterator.next();
            if ( !item.isFree ) iterator.remove();
        }

        // move items whose tags match the stored name to the top
        String storedRegionName = KKStoreTabHostActivity.storagePath;
        // Collects free items that have any category containing the storage path, case ignored;
        // the break adds each item at most once.
        List itemsNaviset = new ArrayList();
        if ( !TextUtils.isEmpty(storedRegionName) )
        {
            for (int index = 0; index < items.size(); ++index)
            {
                WallpaperItem2 item = (WallpaperItem2) items.get(index);

                for (String filter : (ArrayList<String>) item.categories)
                {
                    if ( filter.toLowerCase().contains( storedRegionName.toLowerCase() ) )
                    {
                        itemsNaviset.add(item);
                        break;
                    }
                }
            }
            // Reordering happens only when there are more than four matches. Example: seven
            // matches are shuffled and the first four kept (all seven when the path equals
            // "win11"). Every item sharing those names is then removed, and the kept ones are
            // inserted at the front in shuffled order.
            if ( itemsNaviset.size() > 4 )
            {
                Collections.shuffle(itemsNaviset);

                if ( !TextUtils.equals("win11",KKStoreTabHostActivity.storagePath) )
                {
                    itemsNaviset = itemsNaviset.subList(0, 4);
                }

                ArrayList ids = new ArrayList();
                for (int index = 0; index < itemsNaviset.size(); ++index)
                {
                    ids.add(((WallpaperItem2) itemsNaviset.get(index)).name);
                }
                for (int index = items.size() - 1; index >= 0; --index)
                {
                    WallpaperItem2 item = (WallpaperItem2) items.get(index);
                    if (ids.contains(item.name)) items.remove(index);
                }
                items.addAll(0, itemsNaviset);
            }
        }
    }
}
