/*
 * Draws a row of section labels on a transparent SeekBar and reports drags through the
 * ScrubberSeekListener that this view gives it. The owner fills sections and sectionIndexes.
 * updateSections builds the SectionIndexer from them, and ScrubberView reads that indexer from its
 * parent on every draw. setHighlightRange marks the labels of the visible page.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.scrub.ScrubberSeekListener;
import app.launcher.scrub.SectionIndexer;
import app.util4.MultiModeHandler;

import java.util.HashMap;

/**
 * A strip of section letters under an app list or pager. Dragging along it shows the letter in
 * scrubberIndicator and moves recyclerView or pagedView (through handler) to the first item of
 * that section; the letters of the page shown are highlighted.
 */
public class BaseRecyclerViewScrubber extends FrameLayout {
    public PagedView pagedView;
    public RecyclerView recyclerView;
    public int itemsPerPage;
    /** Section letters in list order, and the list position where each starts. */
    public String[] sections;
    public HashMap<String, Integer> sectionIndexes;
    public SectionIndexer sectionIndexer;
    public TextView scrubberIndicator;
    public final ScrubberView scrubberView;
    public final Handler handler = new MultiModeHandler(this, 2);

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrubberView = new ScrubberView(context);
        addView(scrubberView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrubberView.setOnSeekBarChangeListener(new ScrubberSeekListener(this));
    }

    /** Rebuilds the indexer and the strip from sections. */
    public void updateSections() {
        // sections must be set before this call; the indexer gets a copy, so later changes to the
        // array need another call. The layout direction is passed to the indexer as well.
        sectionIndexer = new SectionIndexer(getLayoutDirection() == LAYOUT_DIRECTION_RTL, sections.clone());
        // One progress step per section: 27 sections give progress 0 to 26, and no sections give
        // max 0.
        scrubberView.setMax(Math.max(0, sectionIndexer.getCount() - 1));
        scrubberView.invalidate();
    }

    /** Highlights the letters from start to end (section indexes; -1 for none). */
    public void setHighlightRange(int start, int end) {
        // Both ends are inclusive; -1 and -1 highlight nothing, since no index is at most -1.
        scrubberView.highlightStart = start;
        scrubberView.highlightEnd = end;
        scrubberView.invalidate();
    }

    /** The seek bar under the letters: its progress is a section index; it records each letter's x. */
    public static class ScrubberView extends SeekBar {
        public float[] sectionCenters;
        int highlightStart = -1;
        int highlightEnd = -1;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ScrubberView(Context context) {
            super(context);
            // Transparent progress and thumb drawables leave only the labels from onDraw visible,
            // while the SeekBar still tracks drags.
            setProgressDrawable(new ColorDrawable(0));
            setThumb(new ColorDrawable(0));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected synchronized void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The view must sit directly inside a BaseRecyclerViewScrubber; until updateSections
            // has run there is no indexer, so only the empty bar is drawn.
            SectionIndexer indexer = ((BaseRecyclerViewScrubber) getParent()).sectionIndexer;
            if (indexer == null) {
                return;
            }
            int count = indexer.getCount();
            // The array is reused until the section count changes.
            if (sectionCenters == null || sectionCenters.length != count) {
                sectionCenters = new float[count];
            }
            // Equal slots across the width inside the padding; max(1, count) avoids a division by
            // zero. Example: 280 px with no padding and 28 sections gives a 10 px step, with
            // centres at 5, 15, 25 and so on.
            float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) Math.max(1, count);
            // ascent is negative, so this baseline centres the text vertically in the bar.
            float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
            for (int i = 0; i < count; i++) {
                // sectionCenters is public, so the centres stored here can be read outside onDraw.
                sectionCenters[i] = getPaddingLeft() + step * (i + 0.5f);
                paint.setColor(i >= highlightStart && i <= highlightEnd ? 0xFF1565C0 : 0xFF9E9E9E);
                canvas.drawText(indexer.getLabel(i, false), sectionCenters[i], y, paint);
            }
        }
    }
}
