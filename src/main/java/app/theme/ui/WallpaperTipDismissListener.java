/*
 * Hides the first-time wallpaper tip when it is tapped, and stores false under
 * "is_first_wallpaper_tips".
 */
package app.theme.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;

public final class WallpaperTipDismissListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final View tipView;

    public WallpaperTipDismissListener(SharedPreferences sharedPreferences, View view) {
        this.prefs = sharedPreferences;
        this.tipView = view;
    }

    @Override
    public final void onClick(View view) {
        int i = WallpaperSetActivity.DEFAULT_FLAG;
        // commit() writes the value right away, on the calling thread, before the view is hidden.
        this.prefs.edit().putBoolean("is_first_wallpaper_tips", false).commit();
        this.tipView.setVisibility(View.GONE);
    }
}
