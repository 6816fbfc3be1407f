package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view that holds the search cards (the "home" view of the search layout); it reports
 * each scroll change to its owner's listener. scrollRange (set by the owner) is the distance over
 * which the search box follows the scroll; scrollCallback is the owner's state for that.
 */
public class ObservableNestedScrollView extends NestedScrollView {
    public float scrollRange;
    public View.OnScrollChangeListener scrollListener;
    public Object scrollCallback;

    public ObservableNestedScrollView(Context context) {
        this(context, null);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
