/*
 * Answers every descriptor query for one of two launcher widgets by testing the kind given at
 * construction; each method branches on isSearch alone.
 */
package widgetinfo;

import android.appwidget.AppWidgetProviderInfo;

import com.gallerio.launcher.CustomAppWidget;
import com.gallerio.launcher.LauncherApplication;
import com.welrovan.parallax.R;

/**
 * Descriptor of two of the launcher's own widgets, chosen by kind: {@link #KIND_SEARCH} the 4x1
 * search bar, {@link #KIND_WALLPAPER_DISPLAY} the 4x2 strip of parallax wallpapers.
 */
public class ParallaxWidgetInfo implements CustomAppWidget {
    public static final int KIND_SEARCH = 1;
    public static final int KIND_WALLPAPER_DISPLAY = 4;

    private final int mKind;

    /**
     * The kind is not checked: any value other than KIND_SEARCH, not just KIND_WALLPAPER_DISPLAY,
     * gets the wallpaper strip's answers.
     */
    public ParallaxWidgetInfo(int kind) {
        mKind = kind;
    }

    /** The class name its widgets are saved under: the view that shows it. */
    public String getComponentClassName() {
        return isSearch() ? "com.gallerio.launcher.widget.custom.SearchWidgetView"
                : "com.gallerio.launcher.widget.custom.ParallaxWallpaperDisplayWidgetView";
    }

    private boolean isSearch() {
        return mKind == KIND_SEARCH;
    }

    @Override
    public int getIcon() {
        // The icon is the same drawable as the preview image.
        return getPreviewImage();
    }

    @Override
    public int getPreviewImage() {
        return isSearch() ? R.drawable.widget_preview_search : R.drawable.widget_preview_parallax_wallpapers;
    }

    @Override
    public int getWidgetLayout() {
        return isSearch() ? R.layout.search_widget_layout : R.layout.parallax_wallpaper_display_widget;
    }

    @Override
    public String getLabel() {
        return LauncherApplication.getContext().getString(isSearch()
                ? R.string.search_widget_label : R.string.parallax_wallpaper_widget_label);
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_NONE;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        // The search bar is one row high and the wallpaper strip two; both are 4 columns wide.
        return isSearch() ? 1 : 2;
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        // The minimum height follows the current height, so with resizing off both kinds keep
        // their fixed size: 4x1 or 4x2.
        return getSpanY();
    }
}
