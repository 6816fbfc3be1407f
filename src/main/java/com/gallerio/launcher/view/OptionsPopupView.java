/*
 * Opening the home screen options switches the launcher into overview mode, the same for any touch
 * position, so the edit panel shows instead of a popup.
 */
package com.gallerio.launcher.view;

import com.gallerio.launcher.Launcher;

/**
 * The home screen's options (wallpaper, widgets, settings, home page), which this launcher shows as
 * the edit panel under the shrunk pages.
 */
public class OptionsPopupView {

    /** Opens the options as a long press at x, y on empty space does. */
    public static void showDefaultOptions(Launcher launcher, float x, float y) {
        launcher.showOverviewMode(true);
    }
}
