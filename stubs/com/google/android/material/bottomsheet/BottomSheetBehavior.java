// Replacement of Material BottomSheetBehavior: a CoordinatorLayout behaviour that keeps a sheet at
// the bottom of its parent in one of the states expanded / collapsed (peek height showing) / hidden,
// lets the user drag it vertically and settles it to the nearest state, reporting states and slide
// offsets to the callbacks.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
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
    private boolean mDownInSheet;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behaviour set on the layout params of a CoordinatorLayout child. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        Object behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        mSheet = child;
        parent.onLayoutChild(child, layoutDirection);
        // The sheet is moved with translationY over its laid-out spot, unlike Material, which
        // shifts its top with offsetTopAndBottom, so getTop() here stays at the expanded position
        // in every state.
        if (mState != STATE_DRAGGING && mState != STATE_SETTLING) child.setTranslationY(offsetFor(mState));
        return true;
    }

    private int parentHeight() {
        ViewGroup parent = (ViewGroup) mSheet.getParent();
        return parent != null ? parent.getHeight() : mSheet.getHeight();
    }

    private int peek() {
        if (mPeekHeight != PEEK_HEIGHT_AUTO) return Math.min(mPeekHeight, mSheet.getHeight());
        // Automatic peek is the lesser of the sheet height and 9/16 of the parent height (1600 px
        // parent, 1200 px sheet: 900), unlike Material, which starts from parent height less 9/16
        // of parent width.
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

    /**
     * Drags are caught by comparing movement with the touch slop rather than through Material's
     * ViewDragHelper, and no nested scrolling is handled.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSheet = child;
                mDownY = ev.getRawY();
                mDownTranslation = child.getTranslationY();
                mDownInSheet = ev.getY() >= child.getTop() + child.getTranslationY() && ev.getY() <= child.getBottom()
                        && ev.getX() >= child.getLeft() && ev.getX() <= child.getRight();
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDownInSheet && Math.abs(ev.getRawY() - mDownY)
                        > ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float max = mHideable ? child.getHeight() : offsetFor(STATE_COLLAPSED);
                float t = Math.max(0, Math.min(max, mDownTranslation + ev.getRawY() - mDownY));
                if (mState != STATE_DRAGGING) dispatchState(STATE_DRAGGING);
                // A callback may have moved the sheet elsewhere (setState) in reply to dragging.
                if (mState == STATE_DRAGGING) {
                    child.setTranslationY(t);
                    dispatchSlide();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release settles to the closest rest offset alone, never half-expanded and
                // without regard to fling speed, unlike Material, which also weighs release
                // velocity.
                if (mState == STATE_DRAGGING) settle(nearestState(child.getTranslationY()));
                return true;
            default:
                return mDownInSheet;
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
        if (mSheet == null || !mSheet.isLaidOut()) {
            // Applied at the next layout.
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
        if ((state == STATE_HIDDEN && !mHideable) || state == mState) return;
        settle(state);
    }

    public int getState() {
        return mState;
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        if (mSheet != null) mSheet.requestLayout();
    }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
        if (!hideable && mState == STATE_HIDDEN) setState(STATE_COLLAPSED);
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

}
