// Replacement of Material BottomSheetBehavior: keeps a sheet view at the bottom of its parent in
// one of the states expanded / collapsed (peek height showing) / hidden, lets the user drag it and
// settles it to the nearest state, reporting states and slide offsets to the callbacks.
package com.google.android.material.bottomsheet;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_DRAGGING = 1, STATE_SETTLING = 2, STATE_EXPANDED = 3, STATE_COLLAPSED = 4,
            STATE_HIDDEN = 5, STATE_HALF_EXPANDED = 6;
    public static final int PEEK_HEIGHT_AUTO = -1;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private final ArrayList<BottomSheetCallback> mCallbacks = new ArrayList<>();
    private V mSheet;
    private int mState = STATE_COLLAPSED;
    private int mPeekHeight = PEEK_HEIGHT_AUTO;
    private boolean mHideable;
    private boolean mSkipCollapsed;
    private float mDownY, mDownTranslation;

    /** The behaviour attached to the given sheet view (by BottomSheetDialog or an earlier call). */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        Object tag = view.getTag(com.welrovan.parallax.R.id.design_bottom_sheet);
        if (!(tag instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) tag;
    }

    void attach(V sheet) {
        mSheet = sheet;
        sheet.setTag(com.welrovan.parallax.R.id.design_bottom_sheet, this);
        sheet.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (mState != STATE_DRAGGING) sheet.setTranslationY(offsetFor(mState));
        });
        sheet.setOnTouchListener(this::onTouch);
    }

    private int parentHeight() {
        ViewGroup parent = (ViewGroup) mSheet.getParent();
        return parent != null ? parent.getHeight() : mSheet.getHeight();
    }

    private int peek() {
        if (mPeekHeight != PEEK_HEIGHT_AUTO) return Math.min(mPeekHeight, mSheet.getHeight());
        return Math.min(mSheet.getHeight(), parentHeight() * 9 / 16);
    }

    /** Translation of the sheet, measured down from its laid-out (fully expanded) position. */
    private float offsetFor(int state) {
        switch (state) {
            case STATE_HIDDEN: return mSheet.getHeight();
            case STATE_COLLAPSED: return mSkipCollapsed ? 0 : mSheet.getHeight() - peek();
            case STATE_HALF_EXPANDED: return mSheet.getHeight() / 2f;
            default: return 0;
        }
    }

    private boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getRawY();
                mDownTranslation = v.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = mHideable ? v.getHeight() : offsetFor(STATE_COLLAPSED);
                float t = Math.max(0, Math.min(max, mDownTranslation + e.getRawY() - mDownY));
                if (mState != STATE_DRAGGING) dispatchState(STATE_DRAGGING);
                if (mState == STATE_DRAGGING) {
                    v.setTranslationY(t);
                    dispatchSlide();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_DRAGGING) settle(nearestState(v.getTranslationY()));
                return true;
            default:
                return false;
        }
    }

    private int nearestState(float translation) {
        int best = STATE_EXPANDED;
        int[] candidates = mHideable ? new int[]{STATE_EXPANDED, STATE_COLLAPSED, STATE_HIDDEN}
                : new int[]{STATE_EXPANDED, STATE_COLLAPSED};
        for (int s : candidates) {
            if (Math.abs(offsetFor(s) - translation) < Math.abs(offsetFor(best) - translation)) best = s;
        }
        return best;
    }

    private void settle(int state) {
        if (mSheet == null) {
            mState = state;
            return;
        }
        dispatchState(STATE_SETTLING);
        mSheet.animate().translationY(offsetFor(state)).setUpdateListener(a -> dispatchSlide())
                .withEndAction(() -> dispatchState(state)).start();
    }

    private void dispatchState(int state) {
        mState = state;
        for (BottomSheetCallback cb : new ArrayList<>(mCallbacks)) cb.onStateChanged(mSheet, state);
    }

    private void dispatchSlide() {
        float collapsed = offsetFor(STATE_COLLAPSED), t = mSheet.getTranslationY();
        float slide = t <= collapsed ? (collapsed == 0 ? 1 : 1 - t / collapsed)
                : -(t - collapsed) / Math.max(1, mSheet.getHeight() - collapsed);
        for (BottomSheetCallback cb : new ArrayList<>(mCallbacks)) cb.onSlide(mSheet, slide);
    }

    public void setState(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        if (state == STATE_HIDDEN && !mHideable) return;
        if (state == mState) return;
        settle(state);
    }

    public int getState() {
        return mState;
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        if (mSheet != null && mState == STATE_COLLAPSED) mSheet.setTranslationY(offsetFor(STATE_COLLAPSED));
    }

    public int getPeekHeight() {
        return mPeekHeight;
    }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
        if (!hideable && mState == STATE_HIDDEN) setState(STATE_COLLAPSED);
    }

    public boolean isHideable() {
        return mHideable;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        mSkipCollapsed = skipCollapsed;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void removeBottomSheetCallback(BottomSheetCallback callback) {
        mCallbacks.remove(callback);
    }
}
