/*
 * Overview-mode button listener that forwards each click, with its view, to the Launcher's
 * wallpaper picker handler.
 */
package com.gallerio.launcher;

import android.view.View;

final class Launcher$16 extends OverviewButtonClickListener {
    final Launcher owner;

    public Launcher$16(Launcher launcher) {
        owner = launcher;
    }

    @Override
    public final void handleViewClick(View view) {
        owner.onClickWallpaperPicker(view);
    }
}
