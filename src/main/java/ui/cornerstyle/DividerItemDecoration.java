/*
 * Draws the theme's list divider between RecyclerView items. getItemOffsets reserves room to the
 * right of and below each item, leaving out the right gap in a grid's last column and the bottom
 * gap in a partial last grid row. onDraw then paints a bar below and a bar to the right of every
 * child view the RecyclerView holds. Non-grid layouts get both gaps for every item.
 */
package ui.cornerstyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;

    public DividerItemDecoration(Context context) {
        // Reads listDivider from the context's theme; the TypedArray is recycled as soon as the
        // drawable has been taken.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The -1 never reaches a modulo, because both tests below check for GridLayoutManager
        // first.
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : -1;
        int itemCount = parent.getAdapter().getItemCount();
        Rect rect;
        // last grid row: no bottom divider
        if (parent.getLayoutManager() instanceof GridLayoutManager && (position >= itemCount - (itemCount % spanCount))) {
            rect = outRect;
            rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        } else {
            // last grid column: no right divider
            if (!(parent.getLayoutManager() instanceof GridLayoutManager) || ((position + 1) % spanCount) != 0) {
                rect = outRect;
                rect.set(0, 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
            } else {
                rect = outRect;
                rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            }
        }

    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();

        int childLeft;
        int childTop;
        View child;
        int top;
        // horizontal dividers below each child
        for (childLeft = 0; childLeft < childCount; ++childLeft) {
            child = parent.getChildAt(childLeft);
            int left = ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin;
            top = child.getLeft() - left;
            int right = ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin;
            childTop = child.getRight() + right;
            // The bar runs from the outer edge of the left margin past the right margin by one
            // divider width, so it also covers the corner where it meets the vertical bar.
            int childBottom = this.divider.getIntrinsicWidth() + childTop;
            int bottom = ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            int bottomE = child.getBottom() + bottom;
            // It starts just below the bottom margin and is one divider height tall.
            int topE = this.divider.getIntrinsicHeight() + bottomE;
            this.divider.setBounds(top, bottomE, childBottom, topE);
            this.divider.draw(canvas);
        }

        childCount = parent.getChildCount();

        // vertical dividers right of each child
        for (childLeft = 0; childLeft < childCount; ++childLeft) {
            child = parent.getChildAt(childLeft);
            top = ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            childTop = child.getTop() - top;
            int bottomE = ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            bottomE = child.getBottom() + bottomE;
            top = child.getRight();
            int rightE = ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin;
            rightE = top + rightE;
            top = this.divider.getIntrinsicWidth();
            int right = rightE + top;
            // One divider width wide, placed after the right margin and spanning the child's
            // height including its top and bottom margins.
            this.divider.setBounds(rightE, childTop, right, bottomE);
            this.divider.draw(canvas);
        }

    }
}
