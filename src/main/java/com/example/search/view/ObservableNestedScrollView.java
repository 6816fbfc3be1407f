package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view that holds the search cards (the "home" view of the search layout).
 */
public class ObservableNestedScrollView extends NestedScrollView {

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
