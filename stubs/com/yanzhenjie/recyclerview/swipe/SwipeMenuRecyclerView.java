// Replacement of yanzhenjie SwipeRecyclerView's SwipeMenuRecyclerView: the list the flip widget's settings
// show its pages in; the app sets no swipe menu on it, so it is a plain RecyclerView.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
