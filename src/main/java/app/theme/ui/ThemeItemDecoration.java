package app.theme.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets horizontal gaps around each preview using the adapter's shared padding. The first item gets
 * a full left gap, the last item a full right gap, and every inner edge gets half a gap, so the
 * gap between two neighbours adds up to one full padding.
 */
public final class ThemeItemDecoration extends RecyclerView.ItemDecoration {
    public final ThemeDownloadAdapter adapter;

    public ThemeItemDecoration(ThemeDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        ThemeDownloadAdapter adapter2 = this.adapter;
        if (childAdapterPosition == 0) {
            rect.left = adapter2.padding;
            rect.right = adapter2.padding / 2;
            return;
        }
        if (childAdapterPosition == adapter2.activity.previewPaths.length - 1) {
            // The last item gets the full padding on its right and half on its left.
            rect.left = (rect.right = adapter2.padding) / 2;
        } else {
            rect.left = adapter2.padding / 2;
            rect.right = adapter2.padding / 2;
        }
    }
}
