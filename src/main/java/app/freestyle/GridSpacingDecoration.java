/*
 * Item decoration that adds a top gap of twice the spacing above every item and a left gap of one
 * spacing on the second column.
 */
package app.freestyle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // With spanCount 2, adapter positions 0, 1, 2, 3 map to columns 0, 1, 0, 1.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view) % this.spanCount;
        int i = this.spacing;
        rect.top = i * 2;
        // Only the second column gets a left inset
        if (childAdapterPosition == 1) {
            rect.left = i;
        }
    }
}
