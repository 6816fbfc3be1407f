package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.binding2.TaboolaNewsBinding;

import com.taboola.android.TBLClassicPage;

/**
 * Root of the search screen's news card: keeps the card's binding, its Taboola page and the time
 * of the last fetch.
 */
public class TaboolaNewsView extends FrameLayout {
    public TaboolaNewsBinding binding;
    public TBLClassicPage classicPage;
    /** -1 until the card has fetched once. */
    public long lastRefreshTime = -1;

    public TaboolaNewsView(Context context) {
        super(context);
    }

    public TaboolaNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
