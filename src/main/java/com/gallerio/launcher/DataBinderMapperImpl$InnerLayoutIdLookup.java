/*
 * Builds a static table from view-tag strings to R.layout resource IDs, which
 * DataBinderMapperImpl.getLayoutId reads to turn a tag back into a layout. Each key is a layout
 * path with a "_0" suffix. The table is filled once in the static initializer, partly by direct
 * puts and partly through LayoutHelper.putPair.
 */
package com.gallerio.launcher;

import com.welrovan.parallax.R;
import com.gallerio.launcher.locker.LayoutHelper;

import java.util.HashMap;

abstract class DataBinderMapperImpl$InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(15);

    static {
        // The landscape and portrait tags of activity_prime_s20 map to the same layout ID, so
        // getLayoutId cannot tell the two variants apart.
        sKeys.put("layout-land/activity_prime_s20_0", R.layout.activity_prime_s20);
        sKeys.put("layout/activity_prime_s20_0", R.layout.activity_prime_s20);
        sKeys.put("layout/activity_prime_s20_item_0", R.layout.activity_prime_s20_item);
        sKeys.put("layout/download_progress_content_dialog_0", R.layout.download_progress_content_dialog);
        // Each putPair call passes two layout IDs, the map, and one tag string per ID, in the same
        // tag-to-ID shape as the direct put calls around it.
        LayoutHelper.putPair(R.layout.flip_widget_config_item, sKeys, "layout/flip_widget_config_item_0", R.layout.flip_widget_config_layout, "layout/flip_widget_config_layout_0");
        LayoutHelper.putPair(R.layout.flip_widget_item_edit_layout, sKeys, "layout/flip_widget_item_edit_layout_0", R.layout.quick_setting_function_fragment, "layout/quick_setting_function_fragment_0");
        LayoutHelper.putPair(R.layout.set_default_launcher_dialog, sKeys, "layout/set_default_launcher_dialog_0", R.layout.switchwidget_item, "layout/switchwidget_item_0");
        LayoutHelper.putPair(R.layout.theme_select_item_layout, sKeys, "layout/theme_select_item_layout_0", R.layout.theme_select_layout, "layout/theme_select_layout_0");
        LayoutHelper.putPair(R.layout.wallpaper_select_item_layout, sKeys, "layout/wallpaper_select_item_layout_0", R.layout.wallpaper_select_layout, "layout/wallpaper_select_layout_0");
        sKeys.put("layout/widget_themes_item_layout_0", R.layout.widget_themes_item_layout);
    }
}
