/*
 * Older tab view that shows locally stored wallpaper thumbnails in a grid and routes picked images
 * to WallpaperSetActivity. onCreate registers an install-update receiver, starts a background
 * task, reads the thumbnail list, and wires the adapter and the click and long-click listener
 * objects, all of which take this view. onActivityResult forwards an image returned by a picker.
 * addInstalledApps merges resolved activities into loadedItems by package name. onDestroy
 * unregisters the receiver registered in onCreate.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.ThemeItem;

import app.corner.ui.BroadcastDispatcher;

import app.search.morph.BackgroundTask;

import app.theme.ui.LocalWallpaperItemClickListener;
import app.theme.ui.WallpaperLocalAdapter;
import app.theme.ui.WallpaperLongClickListener;

import app.wallpaper2.WallpaperUtils;

@Deprecated
public class WallpaperLocalView extends TabView {

    public static final int defaultIndex = 0;
    public WallpaperLocalAdapter adapter;
    public List categories;
    public final LocalWallpaperItemClickListener itemClickListener = new LocalWallpaperItemClickListener(this);
    public final WallpaperLongClickListener itemLongClickListener = new WallpaperLongClickListener(this);
    /**
     * addInstalledApps iterates over and appends to this list, so it must be non-null before that
     * call.
     */
    public ArrayList loadedItems;
    /**
     * Semi-transparent grey, with an alpha of 0x55 out of 0xFF.
     */
    public ColorDrawable placeholderDrawable;
    public GridView gridView;
    public BroadcastReceiver updateReceiver = new BroadcastDispatcher(this, 6);
    public final Activity activity;

    public WallpaperLocalView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        activity = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    public WallpaperLocalView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        activity = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    @Override
    public final void onCreate()
    {
        // The loop registers the single receiver once, for its one filter.
        for (IntentFilter intentFilter : new IntentFilter[]{new IntentFilter("action_theme_install_update")})
        {
            ContextCompat.registerReceiver(activity, this.updateReceiver, intentFilter, 4);
        }
        new Thread(new BackgroundTask(this, 12)).start();
        this.categories = WallpaperUtils.listThumbnails();
        this.placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));

        this.gridView = (GridView) this.findViewById(R.id.photo_grid);
        this.adapter = new WallpaperLocalAdapter(this);
        this.gridView.setAdapter( this.adapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        this.gridView.setOnItemLongClickListener(this.itemLongClickListener);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Handles request code 1 with result -1. A single data Uri is forwarded first; otherwise
        // the Uri of the first ClipData item is used, and nothing happens when neither is present.
        if (requestCode == 1 && resultCode == -1)
        {
            if (data == null) return;

            Uri dataUri = data.getData();
            if (dataUri != null)
            {
                Intent launch = new Intent(activity, WallpaperSetActivity.class);
                launch.setData(data.getData());
                activity.startActivityForResult(launch, 1);
                return;
            }

            // This point is reached only when getData() is null, so it returns only when there is
            // no ClipData.
            if (data.getData() != null || data.getClipData() == null) return;
            {
                Uri actualUri = data.getClipData().getItemAt(0).getUri();
                if (actualUri == null) return;

                Intent launch = new Intent(activity, WallpaperSetActivity.class);
                launch.setData(actualUri);
                activity.startActivityForResult(launch, 1);
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        // Nulling the field after unregistering keeps a second onDestroy from unregistering again.
        if (this.updateReceiver != null)
        {
            activity.unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }
    }

    /**
     * Appends a ThemeItem for each ResolveInfo whose package is not yet in loadedItems; each scan
     * stops at the first match. New items join loadedItems immediately, so repeated packages add
     * only one item. Example: packages a, b, a with an empty loadedItems produce items for a and b
     * only.
     */
    public final void addInstalledApps(PackageManager packageManager, List list)
    {
        for (int index = 0; index < list.size(); ++index)
        {
            ResolveInfo info = (ResolveInfo) list.get(index);
            Iterator itemsIterator = loadedItems.iterator();

            boolean equalsFlag;
            do
            {
                if ( !itemsIterator.hasNext() )
                {
                    ThemeItem newItem = new ThemeItem();
                    newItem.name = info.activityInfo.loadLabel(packageManager).toString();

                    newItem.packageName = info.activityInfo.packageName;
                    // The preview path is basePath plus Cache/ plus the activity label plus .jpg,
                    // so entries with the same label share one preview path.
                    newItem.previewPath = WallpaperUtils.basePath +"Cache/" + newItem.name + ".jpg";
                    this.loadedItems.add(newItem);
                    break;
                }

                ThemeItem mutatorItem = (ThemeItem) itemsIterator.next();
                equalsFlag = TextUtils.equals(mutatorItem.packageName, info.activityInfo.packageName);
            } while (!equalsFlag);
        }
    }

}
