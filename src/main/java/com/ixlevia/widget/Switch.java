/*
 * Both ways of changing state end up in mThumbPosition, which onDraw reads for the thumb's place
 * and the track's colour. setChecked and endSlide snap it to 0 or 1, while toggle records where
 * the slide begins and posts mSlideFrame to move it over time. toggle tells listener straight
 * away, before the slide has run; setChecked never calls it, and neither does state restore, which
 * goes through setChecked. Saved state holds only the checked flag, so a restored switch is drawn
 * already at its side.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Checkable;

import app.task2.DelayedTask;

/**
 * On/off switch: a rounded track with a thumb that slides to the new side when toggled. The slide
 * is run frame by frame by mSlideFrame (DelayedTask kind 2): mThumbPosition is the thumb position
 * (0 off, 1 on), moving from mSlideStartPosition, where it was when the slide began at
 * mSlideStartTime, over mSlideDuration milliseconds.
 */
public class Switch extends View implements Checkable {

    // Read by the frame task before it runs, which makes sure this class is set up.
    public static int I;
    public long mSlideStartTime;
    public float mSlideDuration = 200f;
    public final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    public float mThumbPosition;
    public boolean mChecked;
    public float mSlideStartPosition;
    public boolean mSliding;
    public final Runnable mSlideFrame = new DelayedTask(this, 2);
    public CheckedChangeListener listener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Every click goes to toggle, so a click always animates and always notifies listener.
        setOnClickListener(v -> toggle());
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /** Moves the thumb at once, without a slide. */
    @Override
    public void setChecked(boolean checked) {
        if (mSliding) {
            // Any running slide is stopped first, so a pending frame cannot move the thumb away
            // from the position set below.
            endSlide();
        }
        mChecked = checked;
        mThumbPosition = checked ? 1f : 0f;
        invalidate();
    }

    /** Slides the thumb to the other side and reports the new state. */
    @Override
    public void toggle() {
        mChecked = !mChecked;
        // Starting from the current thumb position, not from 0 or 1, lets a toggle in the middle
        // of a slide turn back from wherever the thumb is.
        mSlideStartPosition = mThumbPosition;
        // uptimeMillis does not jump when the wall clock is changed, so elapsed slide time stays
        // steady.
        mSlideStartTime = SystemClock.uptimeMillis();
        mSliding = true;
        // Dropping any queued frame before posting keeps a single frame chain running, even when
        // the switch is toggled twice in a row.
        removeCallbacks(mSlideFrame);
        post(mSlideFrame);
        if (listener != null) {
            listener.onCheckedChanged(mChecked);
        }
    }

    /** Ends the slide with the thumb on its side. */
    public void endSlide() {
        mSliding = false;
        removeCallbacks(mSlideFrame);
        // The thumb snaps to the side given by mChecked, whatever point the slide had reached.
        mThumbPosition = mChecked ? 1f : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The view asks for 48 by 28 dp unless the parent's spec says otherwise; at density 2 that
        // is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), wd = getWidth(), radius = h / 2f;
        mPaint.setColor(blend(0xFFBDBDBD, 0xFF4CAF50, mThumbPosition));
        canvas.drawRoundRect(0, 0, wd, h, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb centre moves from radius to width minus radius. In a 96 by 56 px view it sits
        // at 28 when off and at 28 + 40 = 68 when on. Its radius is 80% of half the height, which
        // leaves a margin inside the track.
        canvas.drawCircle(radius + mThumbPosition * (wd - h), radius, radius * 0.8f, mPaint);
    }

    private static int blend(int from, int to, float f) {
        // Each channel is mixed linearly: f 0 gives from, f 1 gives to, and values in between mix
        // them. The casts truncate, and Color.rgb makes the result fully opaque, so any alpha in
        // the inputs is dropped.
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.checked = mChecked;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // setChecked places the thumb without a slide and without calling listener; a null saved
        // value counts as unchecked.
        setChecked(Boolean.TRUE.equals(saved.checked));
    }

    /** The checked state kept across re-creation. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SwitchSavedStateCreator();
        public Boolean checked;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // writeValue keeps a null Boolean distinct from false.
            out.writeValue(checked);
        }
    }
}
