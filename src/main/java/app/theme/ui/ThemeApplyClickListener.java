/*
 * Opens the apply screen for a theme tapped in the grid. The intent carries the theme item and its
 * position. It also carries a flag that is true only for the package
 * "com.welrovan.theme.wallpaper_adapter", and the icon background color the adapter has stored for
 * that package.
 */
package app.theme.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.theme.store.ThemeApplyActivity;

import java.io.Serializable;

import model.ThemeItem;

public final class ThemeApplyClickListener implements View.OnClickListener {
    public final ThemeGridAdapter owner;
    public final int position;
    public final ThemeItem theme;

    public ThemeApplyClickListener(ThemeGridAdapter themeGridAdapter, ThemeItem themeItem, int i) {
        this.owner = themeGridAdapter;
        this.theme = themeItem;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ThemeGridAdapter themeGridAdapter = this.owner;
        Intent intent = new Intent(themeGridAdapter.context, ThemeApplyActivity.class);
        ThemeItem themeItem = this.theme;
        intent.putExtra("theme_data", themeItem);
        intent.putExtra("position", this.position);
        intent.putExtra("extra_color_wallpaper", TextUtils.equals(themeItem.packageName, "com.welrovan.theme.wallpaper_adapter"));
        // The color is looked up by package name in the adapter's colorByPackage map at click
        // time, so it reflects the map's contents when the tap happens.
        intent.putExtra("theme_icon_bg_color", (Serializable) themeGridAdapter.colorByPackage.get(themeItem.packageName));
        themeGridAdapter.context.startActivity(intent);
    }
}
