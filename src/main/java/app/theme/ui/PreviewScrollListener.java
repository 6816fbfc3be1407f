/*
 * Keeps the colour swatch row of ThemeDownloadActivity in step with a paging RecyclerView. Once
 * scrolling settles, the snapped view from PagerSnapHelper gives the current adapter position. The
 * colorContainer child at that same index becomes the only selected one, so swatches and pages
 * must be in the same order.
 */
package app.theme.ui;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.ThemeDownloadActivity;

public final class PreviewScrollListener extends RecyclerView.OnScrollListener {
    public final ThemeDownloadActivity activity;
    public final PagerSnapHelper snapHelper;

    public PreviewScrollListener(ThemeDownloadActivity activity, PagerSnapHelper snapHelper) {
        this.activity = activity;
        this.snapHelper = snapHelper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == 0) { // 静止状态
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View snapView = this.snapHelper.findSnapView(layoutManager);
            // When there is no snapped view, the selection is left unchanged. If the snapped view
            // has no adapter position (-1), no index matches and every swatch is deselected.
            if (snapView != null) {
                int position = recyclerView.getChildAdapterPosition(snapView);
                for (int i = 0; i < this.activity.binding.colorContainer.getChildCount(); i++) {
                    this.activity.binding.colorContainer.getChildAt(i).setSelected(i == position);
                }
            }
        }
    }
}
