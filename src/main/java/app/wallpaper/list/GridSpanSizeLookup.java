/*
 * Sizes each cell of the wallpaper grid from the section type that WallpaperAdapter2 reports for
 * its position, reading the layout manager's span count at call time.
 */
package app.wallpaper.list;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridLayoutManager layoutManager;
    public final WallpaperAdapter2 adapter;

    public GridSpanSizeLookup(WallpaperAdapter2 adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        switch (type) {
            case WallpaperSection.TYPE_WALLPAPER:
            case WallpaperSection.TYPE_VIDEO:
            case WallpaperSection.TYPE_ORIGINAL:
            case WallpaperSection.TYPE_PIC_MOTION:
            case WallpaperSection.TYPE_MORE:
            case WallpaperSection.TYPE_EDIT:
                return 1;
            default:
                // Titles, the top-liked strip and any other type fill the whole row; with a span
                // count of 3, a title takes 3 columns while each of the six tile types takes 1.
                return layoutManager.getSpanCount();
        }
    }
}
