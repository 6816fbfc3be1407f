/*
 * Spaces the items of a two-column RecyclerView grid, computing a 12dp gap in pixels on each call.
 * For example, with a 36px gap the left column gets a 36px left margin and the right column an
 * 18px one. Every item gets 18px above and below, so rows end up 36px apart.
 */
package app.theme.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper3.AppUtils;

import com.welrovan.theme.store.WallpaperLatestView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final WallpaperLatestView view;

    public GridSpacingDecoration(WallpaperLatestView view) {
        this.view = view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int spacing = AppUtils.dipToPx(this.view.getContext(), 12.0f);

        // The parity of the adapter position picks the column, which relies on items filling two
        // columns in order.
        if (position % 2 == 0) {
            // 左列
            outRect.set(spacing, spacing / 2, 0, spacing / 2);
        } else {
            // 右列
            outRect.set(spacing / 2, spacing / 2, 0, spacing / 2);
        }
    }
}
