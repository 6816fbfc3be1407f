// Replacement of androidx.recyclerview.widget.LinearLayoutManager: lays the items out in one column (VERTICAL) or
// one row (HORIZONTAL) from an anchor item and offset, binding only the items that show, and scrolls by moving the
// anchor. GridLayoutManager reuses it with several items per line.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.parallax.R;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation = VERTICAL;
    /** First line shown and the distance of its start edge from the content start (zero or negative). */
    int mAnchorPosition;
    int mAnchorOffset;
    private int mCorrection;
    private int mLastLaidOutPosition = -1;
    private int mLastLineEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout is not supported: items are always laid out from the start edge. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
    }

    /** Made from a RecyclerView's XML: android:orientation (vertical when absent). */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerView, defStyleAttr, defStyleRes);
        setOrientation(a.getInt(R.styleable.RecyclerView_android_orientation, VERTICAL));
        a.recycle();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public void scrollToPosition(int position) {
        mAnchorPosition = Math.max(0, position);
        mAnchorOffset = 0;
        requestLayout();
    }

    // ---- lines: one item each here; GridLayoutManager puts several items on a line ----

    int getSpanCountForLayout() {
        return 1;
    }

    int getSpanSizeForLayout(int position) {
        return 1;
    }

    int lineStart(int position) {
        return position;
    }

    int lineEnd(int start, int itemCount) {
        return start + 1;
    }

    // ---- geometry along the scrolling (main) axis and across it ----

    private boolean vertical() {
        return mOrientation == VERTICAL;
    }

    private int startEdge() {
        RecyclerView rv = mRecyclerView;
        return vertical() ? rv.getPaddingTop() : rv.getPaddingLeft();
    }

    private int endEdge() {
        RecyclerView rv = mRecyclerView;
        return vertical() ? rv.mLayoutHeight - rv.getPaddingBottom() : rv.mLayoutWidth - rv.getPaddingRight();
    }

    private static final class Line {
        int first;
        int last;
        int size;
        final ArrayList<RecyclerView.ViewHolder> holders = new ArrayList<>();
    }

    @Override
    void layoutChildren() {
        RecyclerView rv = mRecyclerView;
        rv.scrapAll();
        int count = getItemCount();
        mLastLaidOutPosition = -1;
        if (count == 0) {
            rv.recycleScrap();
            mAnchorPosition = 0;
            mAnchorOffset = 0;
            return;
        }
        int start = startEdge();
        int end = endEdge();
        ArrayDeque<Line> lines = new ArrayDeque<>();
        int next = lineStart(Math.min(Math.max(mAnchorPosition, 0), count - 1));
        int top = start + Math.min(mAnchorOffset, Integer.MAX_VALUE / 4);
        int bottom = top;
        do {
            Line line = measureLine(next, count);
            lines.addLast(line);
            bottom += line.size;
            next = line.last;
        } while (next < count && bottom < end);
        // A gap before the first line: bring earlier lines in, and stop at the first item.
        while (top > start && lines.getFirst().first > 0) {
            Line line = measureLine(lineStart(lines.getFirst().first - 1), count);
            lines.addFirst(line);
            top -= line.size;
        }
        if (top > start) {
            mCorrection -= top - start;
            bottom -= top - start;
            top = start;
        }
        while (next < count && bottom < end) {
            Line line = measureLine(next, count);
            lines.addLast(line);
            bottom += line.size;
            next = line.last;
        }
        // A gap after the last item: move everything towards the end, but not past the start.
        if (next >= count && bottom < end) {
            int gap = end - bottom;
            top += gap;
            bottom += gap;
            mCorrection += gap;
            while (top > start && lines.getFirst().first > 0) {
                Line line = measureLine(lineStart(lines.getFirst().first - 1), count);
                lines.addFirst(line);
                top -= line.size;
            }
            if (top > start) {
                mCorrection -= top - start;
                bottom -= top - start;
                top = start;
            }
        }
        int edge = top;
        boolean anchored = false;
        for (Line line : lines) {
            if (edge + line.size <= start || edge >= end) {
                for (RecyclerView.ViewHolder holder : line.holders) {
                    rv.recycle(holder);
                }
            } else {
                if (!anchored) {
                    anchored = true;
                    mAnchorPosition = line.first;
                    mAnchorOffset = edge - start;
                }
                placeLine(line, edge);
                mLastLaidOutPosition = line.last - 1;
                mLastLineEnd = edge + line.size;
            }
            edge += line.size;
        }
        rv.recycleScrap();
        rv.orderChildren();
    }

    private Line measureLine(int first, int count) {
        RecyclerView rv = mRecyclerView;
        Line line = new Line();
        line.first = first;
        line.last = Math.min(lineEnd(first, count), count);
        int spanIndex = 0;
        for (int position = first; position < line.last; position++) {
            RecyclerView.ViewHolder holder = rv.obtainHolder(position);
            line.holders.add(holder);
            int spanSize = Math.min(getSpanSizeForLayout(position), getSpanCountForLayout());
            line.size = Math.max(line.size, measureItem(holder.itemView, spanIndex, spanSize));
            spanIndex += spanSize;
        }
        return line;
    }

    /** Measures an item in its cell and returns the room it takes along the scrolling axis. */
    private int measureItem(View child, int spanIndex, int spanSize) {
        RecyclerView rv = mRecyclerView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect insets = rv.decorInsets(child);
        int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
        int verticalSpace = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        int widthSpec;
        int heightSpec;
        if (vertical()) {
            int cell = cellSize(rv.mLayoutWidth - rv.getPaddingLeft() - rv.getPaddingRight(), spanIndex, spanSize);
            widthSpec = childSpec(cell, crossMode(rv.mLayoutWidthMode), horizontal, lp.width, false);
            heightSpec = childSpec(rv.mLayoutHeight - rv.getPaddingTop() - rv.getPaddingBottom(),
                    rv.mLayoutHeightMode, verticalSpace, lp.height, true);
        } else {
            int cell = cellSize(rv.mLayoutHeight - rv.getPaddingTop() - rv.getPaddingBottom(), spanIndex, spanSize);
            heightSpec = childSpec(cell, crossMode(rv.mLayoutHeightMode), verticalSpace, lp.height, false);
            widthSpec = childSpec(rv.mLayoutWidth - rv.getPaddingLeft() - rv.getPaddingRight(),
                    rv.mLayoutWidthMode, horizontal, lp.width, true);
        }
        child.measure(widthSpec, heightSpec);
        return vertical() ? child.getMeasuredHeight() + verticalSpace : child.getMeasuredWidth() + horizontal;
    }

    private int crossMode(int mode) {
        // With several spans the cell size is fixed even while the list measures its own width.
        return getSpanCountForLayout() > 1 && mode != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.EXACTLY : mode;
    }

    private int cellSize(int total, int spanIndex, int spanSize) {
        int spans = getSpanCountForLayout();
        return total * (spanIndex + spanSize) / spans - total * spanIndex / spans;
    }

    static int childSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
        int size = Math.max(0, parentSize - padding);
        if (childDimension >= 0) {
            return View.MeasureSpec.makeMeasureSpec(childDimension, View.MeasureSpec.EXACTLY);
        }
        if (canScroll) {
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != View.MeasureSpec.UNSPECIFIED) {
                return View.MeasureSpec.makeMeasureSpec(size, parentMode);
            }
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        if (parentMode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(size, parentMode);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }

    private void placeLine(Line line, int edge) {
        RecyclerView rv = mRecyclerView;
        int crossTotal = vertical() ? rv.mLayoutWidth - rv.getPaddingLeft() - rv.getPaddingRight()
                : rv.mLayoutHeight - rv.getPaddingTop() - rv.getPaddingBottom();
        int spans = getSpanCountForLayout();
        int spanIndex = 0;
        for (RecyclerView.ViewHolder holder : line.holders) {
            View child = holder.itemView;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            int cellStart = crossTotal * spanIndex / spans;
            spanIndex += Math.min(getSpanSizeForLayout(holder.mPosition), spans);
            int left;
            int top;
            if (vertical()) {
                left = rv.getPaddingLeft() + cellStart + insets.left + lp.leftMargin;
                top = edge + insets.top + lp.topMargin;
            } else {
                left = edge + insets.left + lp.leftMargin;
                top = rv.getPaddingTop() + cellStart + insets.top + lp.topMargin;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    int scrollBy(int delta) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        mCorrection = 0;
        mAnchorOffset -= delta;
        layoutChildren();
        return delta - mCorrection;
    }

    @Override
    boolean canScroll(int direction) {
        if (getChildCount() == 0) {
            return false;
        }
        if (direction < 0) {
            return mAnchorPosition > 0 || mAnchorOffset < 0;
        }
        return mLastLaidOutPosition < getItemCount() - 1 || mLastLineEnd > endEdge();
    }
}
