/*
 * Registers two layout resources with string keys in one shared map when the class is first
 * initialized.
 */
package ads;

import com.welrovan.parallax.R;
import com.gallerio.launcher.locker.LayoutHelper;

import java.util.HashMap;

public abstract class LayoutIds {
    public static final HashMap layoutIds = new HashMap(2);

    static {
        // The argument order is layout, map, key, then the second layout and second key.
        LayoutHelper.putEntries(R.layout.gnt_ad_native_layout, layoutIds, "layout/gnt_ad_native_layout_0", R.layout.gnt_medium_template_view, "layout/gnt_medium_template_view_0");
    }
}
