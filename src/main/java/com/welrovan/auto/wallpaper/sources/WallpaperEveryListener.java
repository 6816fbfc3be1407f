/*
 * Reacts to the bottom checkbox by enabling or disabling the source that matches the
 * pref_change_wallpaper_form preference, with item 0 for online wallpaper and item 1 for my
 * photos, and then stores the new state. Checking selects that source through SourceManager, and
 * unchecking runs a DisableSourceTask on the thread pool.
 */
package com.welrovan.auto.wallpaper.sources;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.CompoundButton;

class WallpaperEveryListener implements CompoundButton.OnCheckedChangeListener {

    private final ChooseSourceFragment fragment;

    WallpaperEveryListener(ChooseSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean currentValue) {
        ChooseSourceFragment chooseSourceFragment = this.fragment;
        String wallpaperForm = chooseSourceFragment.prefs.getString("pref_change_wallpaper_form",
                "Form online wallpaper");
        if (currentValue) {
            if (TextUtils.equals(wallpaperForm, "Form online wallpaper")) {
                SourceManager.selectSource(chooseSourceFragment.getContext(), chooseSourceFragment.items.get(0).source.componentName, null);
            } else if (TextUtils.equals(wallpaperForm, "Form my photos")) {
                SourceManager.selectSource(chooseSourceFragment.getContext(), chooseSourceFragment.items.get(1).source.componentName, null);
            }
        } else if (TextUtils.equals(wallpaperForm, "Form online wallpaper")) {
            new SourceManager.DisableSourceTask(chooseSourceFragment.getContext(), chooseSourceFragment.items.get(0).source.componentName)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (TextUtils.equals(wallpaperForm, "Form my photos")) {
            new SourceManager.DisableSourceTask(chooseSourceFragment.getContext(), chooseSourceFragment.items.get(1).source.componentName)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // commit writes synchronously, so the stored pref_change_wallpaper_every value is updated
        // before this method returns.
        SharedPreferences.Editor edit = chooseSourceFragment.prefs.edit();
        edit.putBoolean("pref_change_wallpaper_every", currentValue);
        edit.commit();
    }
}
