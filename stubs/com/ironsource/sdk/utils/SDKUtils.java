// Stand-in for the IronSource (LevelPlay) ads SDK: SDKUtils, the screen helpers its ad screens use.
package com.ironsource.sdk.utils;

import android.content.res.Resources;
import android.view.View;

public final class SDKUtils {

    /** System UI flags for an ad screen: immersive full screen when asked, else a stable layout. */
    public static int getActivityUIFlags(boolean immersive) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        return flags;
    }

    public static int dpToPx(long dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
