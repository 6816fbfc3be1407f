/*
 * A static map for layout resources, filled once when the class loads.
 */
package app.search;

import com.welrovan.parallax.R;
import com.gallerio.launcher.locker.LockerUtils;

import java.util.HashMap;

public abstract class LayoutMap
{
    public static final HashMap layouts = new HashMap(6);
    
    static {
        // Each call hands putEntries the map and two layout ids, each followed by its
        // "layout/<name>_0" string, for six layouts in total.
        LockerUtils.putEntries(R.layout.card_manager, LayoutMap.layouts, "layout/card_manager_0", R.layout.hot_word,
                "layout/hot_word_0");
        LockerUtils.putEntries(R.layout.recent_apps, LayoutMap.layouts, "layout/recent_apps_0", R.layout.search,
                "layout/search_0");
        LockerUtils.putEntries(R.layout.taboola_news_layout, LayoutMap.layouts, "layout/taboola_news_layout_0",
                R.layout.top_sites, "layout/top_sites_0");
    }
}
