package com.videoclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Timeline of the clip screen: a strip of frames of the video between two drag handles, with a
 * scrubber marking the playing position. Media longer than maxDuration scroll under the handles.
 */
public class ClipTimelineView extends FrameLayout {
    /** One frame per unit of the visible strip. */
    public final ArrayList<Bitmap> clipList = new ArrayList<>();
    public int unitCount = 10;
    public int clipDuration;
    public int maxDuration;
    /** Horizontal scroll of the frame strip, in pixels. */
    public float scrollX;
    public int contentWidth;
    public int unitWidth;
    public int clipsWidth;
    /** Width of the shortest allowed clip (3 s), in pixels. */
    public float pixelsPerMs;
    public int trimEnd;
    public float trimOffset;
    public int clipsRight;
    public long startMs;
    public long endMs;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final RecyclerView strip;
    private final View left;
    private final View right;
    private final View scrubber;
    private View dragging;
    private float lastX;

    public ClipTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new RecyclerView(context);
        strip.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(iv) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                ((ImageView) holder.itemView).setImageBitmap(clipList.get(position));
            }

            @Override
            public int getItemCount() {
                return clipList.size();
            }
        };
        strip.setAdapter(adapter);
        strip.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scrollX += dx;
                updateTimeline();
            }
        });
        left = handle(context, Gravity.LEFT);
        right = handle(context, Gravity.RIGHT);
        scrubber = new View(context);
        scrubber.setBackgroundColor(Color.WHITE);
        scrubber.setVisibility(INVISIBLE);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(left);
        addView(right);
        addView(scrubber, new LayoutParams(dp(2), LayoutParams.MATCH_PARENT));
    }

    private View handle(Context context, int gravity) {
        View v = new View(context);
        v.setBackgroundColor(0xFFFFC107);
        v.setLayoutParams(new LayoutParams(dp(16), LayoutParams.MATCH_PARENT, gravity));
        return v;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public View scrubber() {
        return scrubber;
    }

    public View leftHandle() {
        return left;
    }

    public View rightHandle() {
        return right;
    }

    /** Where the frame strip starts: right of the left handle. */
    public int startOffset() {
        return left.getWidth();
    }

    /** Pads the strip so its first frame starts at the left handle's inner edge. */
    public void initScroll() {
        strip.setPadding(startOffset(), 0, right.getWidth(), 0);
        strip.setClipToPadding(false);
        scrollX = 0;
    }

    /** Moves the scrubber to x, kept between the two handles. */
    public void updateScroll(View view, float x) {
        float min = left.getTranslationX() + left.getWidth();
        float max = getWidth() - right.getWidth() + right.getTranslationX();
        view.setTranslationX(Math.max(min, Math.min(max, x)));
    }

    /** Works out the chosen clip's start and end from the handles and the strip's scroll. */
    public void updateTimeline() {
        if (clipsWidth <= 0) return;
        float msPerPx = clipDuration / (float) clipsWidth;
        float from = scrollX + left.getTranslationX();
        float to = scrollX + getWidth() - right.getWidth() * 2 + right.getTranslationX();
        startMs = Math.max(0, (long) (from * msPerPx));
        endMs = Math.min(clipDuration, (long) (to * msPerPx));
    }

    /** Scrubber position as a time of the media. */
    public long scrubberMs() {
        return clipsWidth <= 0 ? 0 : (long) ((scrollX + scrubber.getTranslationX() - startOffset()) * clipDuration / clipsWidth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = hit(left, ev.getX()) ? left : hit(right, ev.getX()) ? right : null;
            lastX = ev.getX();
        }
        return dragging != null;
    }

    private boolean hit(View v, float x) {
        float l = v.getLeft() + v.getTranslationX();
        return x >= l - v.getWidth() && x <= l + v.getWidth() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == null) return false;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - lastX;
            lastX = ev.getX();
            // The handles keep at least the shortest clip's width between them.
            float gap = getWidth() - left.getWidth() - right.getWidth() + right.getTranslationX() - left.getTranslationX();
            if (dragging == left) {
                left.setTranslationX(Math.max(0, Math.min(left.getTranslationX() + Math.min(dx, gap - pixelsPerMs), getWidth())));
            } else {
                right.setTranslationX(Math.min(0, right.getTranslationX() + Math.max(dx, pixelsPerMs - gap)));
            }
            updateTimeline();
            updateScroll(scrubber, scrubber.getTranslationX());
            invalidate();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = null;
        }
        return true;
    }
}
