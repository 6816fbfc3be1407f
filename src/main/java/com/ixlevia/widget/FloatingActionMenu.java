/*
 * The menu keeps its children in their declared order, and layout stacks them upward from the last
 * child, so the main button sits lowest and earlier children sit higher. Clicking the main button
 * goes through a ThemeFilterClickListener of kind 0 that holds this menu. collapse hides the other
 * items through runnables posted on handler with growing delays, and it clears expanded at once
 * rather than when the last runnable runs. expanded is also the value that is saved and restored;
 * on restore the shown or hidden state is applied to the children directly, with no delay.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import drawable.ProgressDrawable;

/**
 * A column of FloatingActionButtons over a main button (the last child): clicking the main button
 * shows the others one after another (itemDelay ms apart), clicking again hides them.
 */
public class FloatingActionMenu extends ViewGroup {
    public boolean expanded;
    public ProgressDrawable progressDrawable;
    public long animDuration = 300;
    /**
     * This is the gap between two consecutive items in collapse, so the nth item after the main
     * button starts n times this many milliseconds later.
     */
    public int itemDelay = 30;
    /**
     * This is taken once at inflation; collapse walks this count rather than the live child count.
     */
    public int childCount;
    public View mainButton;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        childCount = getChildCount();
        if (childCount > 0) {
            // The main button is chosen only when there is at least one child, so an empty menu
            // keeps mainButton null.
            mainButton = getChildAt(childCount - 1);
            mainButton.setOnClickListener(new ThemeFilterClickListener(this, 0));
            for (int i = 0; i < childCount - 1; i++) {
                // The items are set INVISIBLE rather than GONE so they still count in onMeasure
                // and onLayout, and the menu keeps its full height while closed.
                getChildAt(i).setVisibility(INVISIBLE);
            }
        }
    }

    /** Hides the buttons from the one next to the main button outwards. */
    public void collapse() {
        expanded = false;
        for (int index = childCount - 1, delayIndex = 0; index >= 0; index--) {
            View child = getChildAt(index);
            if (child != mainButton) {
                // delayIndex grows only for items that are not the main button. With four children
                // (main button at index 3), index 2 starts at 0 ms, index 1 at 30 ms and index 0
                // at 60 ms, so the item nearest the main button goes first.
                handler.postDelayed(new ViewActionRunnable(0, child), (long) itemDelay * delayIndex++);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            // Children are stacked, so their heights add up while the width is the widest child.
            // For example, 56 px and two 40 px children need 136 px plus padding, and resolveSize
            // then fits that to the parent's spec.
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    // Stacked upwards from the bottom, the main button lowest, each centred horizontally.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int bottom = b - t - getPaddingBottom();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // The child is centred within the full width: a 100 px menu and a 56 px child give
            // left 22.
            int left = (r - l - child.getMeasuredWidth()) / 2;
            child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
            bottom -= child.getMeasuredHeight();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.expanded = expanded;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        expanded = saved.expanded;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mainButton) {
                // Visibility is applied at once, without the staggered posts that collapse uses,
                // and the main button is left as it is.
                getChildAt(i).setVisibility(expanded ? VISIBLE : INVISIBLE);
            }
        }
    }

    /** Whether the menu was open, across recreation. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new FloatingActionMenuSavedStateCreator();
        public boolean expanded;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The flag is written as 1 or 0 after the superclass's state, so whatever reads the
            // parcel must take it in that order.
            out.writeInt(expanded ? 1 : 0);
        }
    }
}
