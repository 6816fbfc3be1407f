/*
 * Static map from layout tag strings to layout resource ids, filled once at class load: two tag
 * and layout pairs are handed to LayoutHelper.putLayouts with the map, and the wallpaper view is
 * put in directly.
 */
package app.live;

import com.welrovan.parallax.R;
import com.gallerio.launcher.locker.LayoutHelper;

import java.util.HashMap;

public abstract class LayoutKeys {
    public static final HashMap keys = new HashMap<>(3);

    static {
        LayoutHelper.putLayouts(R.layout.activity_pic_motion, keys, "layout/activity_pic_motion_0", R.layout.base_add_item_bottom_layout, "layout/base_add_item_bottom_layout_0");
        keys.put("layout/wallpaper_view_0", R.layout.wallpaper_view);
    }
}
