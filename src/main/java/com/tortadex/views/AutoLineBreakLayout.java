/*
 * Measures and places children in wrapped rows. Both passes walk the children in order with the
 * same wrap rule, so the rows placed in onLayout match the height onMeasure reported. spacing, 8
 * dp, is the gap between tags and between lines.
 */
package com.tortadex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import presets.PresetSettingsCallback;

/**
 * Lays its children (tags) left to right and starts a new line when the next one would pass
 * lineWidth (0 until set; the measured width is used then). callback carries the screen whose
 * tags these are.
 */
public class AutoLineBreakLayout extends ViewGroup {
    public int lineWidth;
    public int spacing;
    public PresetSettingsCallback callback;

    public AutoLineBreakLayout(Context context) {
        this(context, null);
    }

    public AutoLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /** Lays the tags out again, e.g. after lineWidth changed. */
    public void relayout() {
        requestLayout();
    }

    private int maxWidth(int widthMeasureSpec) {
        int width = lineWidth > 0 ? lineWidth : MeasureSpec.getSize(widthMeasureSpec);
        // Padding is taken off the width; with no width at all, the limit is Integer.MAX_VALUE and
        // lines never wrap.
        return width > 0 ? width - getPaddingLeft() - getPaddingRight() : Integer.MAX_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = maxWidth(widthMeasureSpec);
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test puts at least one child on every line, even one wider than the line.
            // With max 200, spacing 10 and tags 90 wide, x is 200 after two tags; the third needs
            // 290 > 200 and starts the next line.
            if (x > 0 && x + w > max) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing, so it is taken off again: two 90-wide tags give widest
            // 190, not 200.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // When lineWidth is 0, layout uses the given bounds, where measuring used the measure
        // spec's width.
        int max = lineWidth > 0 ? lineWidth - getPaddingLeft() - getPaddingRight() : r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > max) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w,
                    getPaddingTop() + y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
