/*
 * Scheduled through TaskExecutor by the card click listener, it passes the clicked theme's
 * wallpaper drawable id, with the fragment's activity and resources, to
 * AppUtils.setWallpaperFromResource, skipping this when DisplayUtils.isRestricted() is true.
 */
package com.gallerio.launcher.welcomeguide;

import app.util4.DisplayUtils;

import app.wallpaper3.AppUtils;

public final class ApplyWallpaperRunnable implements Runnable {
    public final ThemeInfo info;
    public final ThemeItemClickListener clickListener;

    public ApplyWallpaperRunnable(ThemeItemClickListener clickListener, ThemeInfo themeInfo) {
        this.clickListener = clickListener;
        this.info = themeInfo;
    }

    @Override
    public final void run() {
        if (!DisplayUtils.isRestricted()) {
            ThemeAdapter adapter = clickListener.adapter;
            AppUtils.setWallpaperFromResource(adapter.fragment.getActivity(), adapter.fragment.getResources(), info.wallpaperId);
        }

    }
}
