/*
 * Wraps each workspace widget and watches its touches, so that a long press anywhere on it goes to
 * the launcher even when a child of the widget would take the touch. onInterceptTouchEvent posts
 * mLongPress on a down event. It removes that post on a move past the touch slop, on up or on
 * cancel. Once onLongPress has performed a long click, both touch methods return true, so the rest
 * of the gesture stays with this view. setCustomContent installs a locally made view, which
 * getDefaultView returns in place of the framework's default.
 */
package com.gallerio.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A widget on the workspace. A long press anywhere on it, even over the widget's own buttons,
 * is taken by the launcher (to pick the widget up); taps go to the widget.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private final Runnable mLongPress = this::onLongPress;
    private final float mSlop;
    private float mDownX, mDownY;
    private boolean mHasPerformedLongPress;
    /** The view of a launcher's own widget, shown in place of remote views. */
    private View mCustomContent;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        // Touch slop in pixels for this display; a finger that moves farther than this from the
        // down point is a drag, not a long press.
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the view of one of the launcher's own widgets, which gets no remote views. */
    public void setCustomContent(View content) {
        mCustomContent = content;
        removeAllViews();
        addView(content);
    }

    public View getCustomContent() {
        return mCustomContent;
    }

    @Override
    protected View getDefaultView() {
        return mCustomContent != null ? mCustomContent : super.getDefaultView();
    }

    /** Tells the widget's app the size (in dp) the widget got, once the page is laid out. */
    public static void performDeferredUpdate(LauncherAppWidgetHostView view) {
        float density = view.getResources().getDisplayMetrics().density;
        // Pixels are converted to dp and rounded down: 540 px at density 3.0 gives 180 dp. A view
        // that has not been laid out has size 0 and sends nothing.
        int width = (int) (view.getWidth() / density);
        int height = (int) (view.getHeight() / density);
        if (width > 0 && height > 0) {
            view.updateAppWidgetSize(null, width, height, width, height);
        }
    }

    private void onLongPress() {
        // Does nothing if the view was detached or the window lost focus between the post and the
        // timeout. The flag is set only when a long-click listener consumed the click.
        if (getParent() != null && hasWindowFocus() && performLongClick()) {
            mHasPerformedLongPress = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every down event, so an earlier long press does not keep taking later
                // gestures.
                mHasPerformedLongPress = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mSlop || Math.abs(ev.getY() - mDownY) > mSlop) {
                    removeCallbacks(mLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                break;
        }
        // After a long press the rest of the gesture is the launcher's
        return mHasPerformedLongPress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mLongPress);
        }
        return mHasPerformedLongPress || super.onTouchEvent(ev);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        removeCallbacks(mLongPress);
    }
}
