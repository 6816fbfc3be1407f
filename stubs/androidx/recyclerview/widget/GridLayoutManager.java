// Replacement of androidx.recyclerview.widget.GridLayoutManager: a LinearLayoutManager whose lines hold spanCount
// spans; each item takes the spans its SpanSizeLookup gives and a line ends when the next item does not fit.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.welrovan.parallax.R;

public class GridLayoutManager extends LinearLayoutManager {
    private int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();
    /** Start position of the line of each position, worked out when first needed after a change. */
    private int[] mLineStarts;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    /** Made from a RecyclerView's XML: app:spanCount (1 when absent) and android:orientation. */
    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerView, defStyleAttr, defStyleRes);
        setSpanCount(a.getInt(R.styleable.RecyclerView_spanCount, 1));
        a.recycle();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
        mLineStarts = null;
        requestLayout();
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        mSpanSizeLookup = lookup != null ? lookup : new DefaultSpanSizeLookup();
        mLineStarts = null;
        requestLayout();
    }

    @Override
    void onItemsChanged() {
        mLineStarts = null;
    }

    @Override
    int getSpanCountForLayout() {
        return mSpanCount;
    }

    @Override
    int getSpanSizeForLayout(int position) {
        return Math.max(1, mSpanSizeLookup.getSpanSize(position));
    }

    @Override
    int lineStart(int position) {
        int count = getItemCount();
        if (mLineStarts == null || mLineStarts.length != count) {
            mLineStarts = new int[count];
            int start = 0;
            while (start < count) {
                int end = lineEnd(start, count);
                for (int p = start; p < end; p++) {
                    mLineStarts[p] = start;
                }
                start = end;
            }
        }
        return position < count ? mLineStarts[position] : position;
    }

    @Override
    int lineEnd(int start, int itemCount) {
        int used = 0;
        int position = start;
        while (position < itemCount) {
            // An item asking for more spans than spanCount is cut down to spanCount here; androidx
            // throws IllegalArgumentException for it during layout.
            int size = Math.min(getSpanSizeForLayout(position), mSpanCount);
            if (used + size > mSpanCount) {
                break;
            }
            used += size;
            position++;
        }
        return Math.max(position, start + 1);
    }

    /** Gives the number of spans each item takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    /** Every item takes one span. */
    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
