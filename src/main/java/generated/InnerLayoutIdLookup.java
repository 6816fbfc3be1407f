/*
 * Static lookup filled once at class load; keys are layout paths with a _0 suffix, and the map is
 * sized for its two entries.
 */
package generated;

import com.welrovan.parallax.R;

import java.util.HashMap;

/** Root tags of the theme store's bound layouts to their layout ids. */
public abstract class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<>(2);

    static {
        sKeys.put("layout/theme_apply_activity_0", R.layout.theme_apply_activity);
        sKeys.put("layout/theme_download_activity_0", R.layout.theme_download_activity);
    }
}
