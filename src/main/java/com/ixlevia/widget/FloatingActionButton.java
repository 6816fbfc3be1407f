/*
 * Adds three things to ImageButton: a quick shrink-and-fade out and back in, two optional
 * drawables painted over its own image, and keeping its visibility across recreation. hide and
 * refresh each animate scale and alpha over 150 ms. onDraw paints the extra drawables inside the
 * padding on every draw pass, so a change to either one shows after the next invalidate.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;

/**
 * A round action button of a FloatingActionMenu: hide() shrinks it away, refresh() brings it
 * back. While FabCrossfadeRunnable runs, oldDrawable fades out over newDrawable.
 */
public class FloatingActionButton extends ImageButton {
    public long crossfadeDuration = 300;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public Drawable oldDrawable;
    public Drawable newDrawable;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(150)
                .withEndAction(() -> setVisibility(INVISIBLE)).start();
    }

    public void refresh() {
        // Made visible first, so the grow animation can be seen from its first frame.
        setVisibility(VISIBLE);
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(150).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after super and in array order, so both sit above the button's image and
        // newDrawable is drawn last, on top.
        for (Drawable d : new Drawable[]{oldDrawable, newDrawable}) {
            if (d != null) {
                // Bounds are set again on each draw from the current size and padding, so a resize
                // needs no extra step.
                d.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
                d.draw(canvas);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The base view's state is wrapped inside this one, so it is still saved.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.visibility = getVisibility();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState above.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Only visibility comes back; for example, a button hidden as INVISIBLE stays hidden after
        // rotation, while scale and alpha start again from the new view's defaults.
        setVisibility(saved.visibility);
    }

    /** The button's visibility across recreation. */
    public static class SavedState extends BaseSavedState {
        /**
         * Android finds the creator through this static field, which must be named CREATOR, when
         * it rebuilds the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new FabSavedStateCreator();
        public int visibility;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the base state, so anything that reads the parcel must read it in the
            // same order.
            out.writeInt(visibility);
        }
    }
}
