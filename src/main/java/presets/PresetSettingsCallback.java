/*
 * The constructor stores the target and kind, and each interface method casts the target to the
 * screen it serves. Kind is checked only in onListLoaded, so a callback must be handed only to the
 * caller that matches its target's type.
 */
package presets;

import android.text.TextUtils;
import android.view.View;

import app.background.WallpaperListListener;
import app.model.index.DensityUtils;
import app.search.morph.BackgroundTask;
import app.util4.StringCallback;

import com.example.search.SearchActivity;
import com.gallerio.compat.ParallaxWallpaperActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.util.ArrayList;

/**
 * Merged small callbacks on one target, chosen by kind: 6 hands loaded wallpapers to
 * ParallaxWallpaperActivity's pages, 12 stores fetched top sites for SearchActivity and shows them,
 * 15 hands loaded wallpapers to MineWallpaperView, 16 opens WallpaperTabActivity's live tab. Other
 * screens (RGB light presets, sidebar search) only read the target.
 */
public final class PresetSettingsCallback implements StringCallback, WallpaperListListener, View.OnClickListener {
    public final Object target;
    public final int kind;

    public PresetSettingsCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 12: the top-sites reply is saved to TopSites.txt, then BackgroundTask 9 shows it. */
    @Override
    public final void back(String sites) {
        SearchActivity activity = (SearchActivity) target;
        // A null or empty reply saves nothing and leaves the earlier TopSites.txt as it was.
        if (!TextUtils.isEmpty(sites)) {
            DensityUtils.Companion.writeSearchFile(activity, sites, "TopSites.txt");
            // The display step is posted to the UI thread and is given this callback, so it can
            // reach the activity through target.
            activity.runOnUiThread(new BackgroundTask(this, 9));
        }
    }

    @Override
    public final void onListLoaded(ArrayList list) {
        if (kind == 6) {
            ParallaxWallpaperActivity activity = (ParallaxWallpaperActivity) target;
            // The shared static list is refilled in place, so both fragments and any other holder
            // of it see the same new contents.
            ArrayList data = ParallaxWallpaperActivity.wallpaperDataList;
            data.clear();
            data.addAll(list);
            activity.parallaxFragment.reloadWallpapers(data);
            activity.mineFragment.reloadWallpapers(data);
        } else {
            ((MineWallpaperView) target).refreshWallpapers(new ArrayList(list));
        }
    }

    /** Kind 16: the live wallpaper tab is page 1. */
    @Override
    public final void onClick(View v) {
        ((WallpaperTabActivity) target).selectTab(1);
    }
}
