/*
 * Opens the full top-liked list when the row's view-all control is tapped, reading the section at
 * the position captured when WallpaperAdapter2 bound the row.
 */
package app.wallpaper.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.parallax.R;
import com.tortadex.wallpaper.WallpaperListActivity;

import java.util.ArrayList;

public final class ViewAllClickListener implements View.OnClickListener {

    public final int position;
    public final WallpaperAdapter2 adapter;

    public ViewAllClickListener(WallpaperAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList items = ((WallpaperSection) adapter.data.sections.get(position)).items;
        Context context = adapter.activity;
        String title = context.getResources().getString(R.string.wallpaper_tab_top_liked);
        Intent intent = new Intent(context, WallpaperListActivity.class);
        intent.putExtra("extra_title", title);
        // The whole section list goes into the intent, not just the five items the strip shows,
        // under the extra_wallpaper_items key beside extra_title.
        intent.putParcelableArrayListExtra("extra_wallpaper_items", items);
        context.startActivity(intent);
    }
}
