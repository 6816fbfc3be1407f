/*
 * Sets item offsets for a two-column RecyclerView grid: even adapter positions get the full
 * spacing on the left, odd ones on the right, and the first two items get it on top.
 */
package app.background;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    // Two-column grid: outer edges and the first row's top get the full spacing, the rest half of it
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spacing = this.spacing;
        int top = spacing / 2;
        int left = spacing / 2;
        int right = spacing / 2;
        int bottom = spacing / 2;
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gives (0 + 1) % 2 == 1, so even positions form the left column; a NO_POSITION
        // of -1 gives 0 and takes the right-column branch.
        if((position + 1) % 2 == 1) {
            left = this.spacing;
        } else {
            right = this.spacing;
        }

        if(position < 2) {
            top = this.spacing;
            bottom = this.spacing / 2;
        }

        outRect.set(left, top, right, bottom);
    }

}
