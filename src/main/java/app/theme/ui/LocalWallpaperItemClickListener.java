/*
 * Handles taps in the local wallpaper list of WallpaperLocalView. The item with id 0 opens a
 * system picker that allows several images. Any other item opens WallpaperSetActivity for a file
 * path taken from the view's categories list. Both paths start for result with request code 1 on
 * the view's activity, so the result returns to that activity.
 */
package app.theme.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

public final class LocalWallpaperItemClickListener implements AdapterView.OnItemClickListener
{

    public final WallpaperLocalView view;
    public LocalWallpaperItemClickListener(WallpaperLocalView view)
    {
        this.view = view;
    }

    public final void onItemClick(AdapterView adapterview, View itemView, int i, long l)
    {
        WallpaperLocalView wallpaperlocalview = view;
        // The add-image entry is recognised by its id being 0, not by its position.
        if(l == 0L)
        {
            int defaultIndex = WallpaperLocalView.defaultIndex;
            Activity activity = wallpaperlocalview.activity;
            Intent intent;
            ComponentName component;
            // One brand, matched exactly against Build.BRAND, gets a GET_CONTENT intent. All
            // others get OPEN_DOCUMENT with the openable category.
            if(!TextUtils.equals("Xiaomi", Build.BRAND))
            {
                intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                component = intent.resolveActivity(activity.getPackageManager());
                // When no activity resolves the intent, a chooser is started instead. Otherwise
                // the resolved component is set explicitly on the intent.
                if(component == null)
                    intent = Intent.createChooser(intent, "");
                else
                    intent.setComponent(component);
            } else
            {
                intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                component = intent.resolveActivity(activity.getPackageManager());
                if(component == null)
                    intent = Intent.createChooser(intent, "");
                else
                    intent.setComponent(component);
            }
            activity.startActivityForResult(intent, 1);
        } else
        {
            Intent intent = new Intent(wallpaperlocalview.getContext(), WallpaperSetActivity.class);
            // The position is shifted by one because the first row is the add entry. For example,
            // tapping position 3 opens categories entry 2 as a file URI.
            intent.setData(Uri.fromFile(new File((String)wallpaperlocalview.categories.get(i - 1))));
            wallpaperlocalview.activity.startActivityForResult(intent, 1);
        }
    }
}
