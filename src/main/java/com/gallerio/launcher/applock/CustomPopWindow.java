/*
 * Wraps a PopupWindow whose options are collected by the nested builder and applied once in the
 * constructor. Showing it dims the host activity's window when dimming is enabled. The dismiss
 * callback restores full opacity before it calls the caller's listener.
 */
package com.gallerio.launcher.applock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup menu built through {@link PopupWindowBuilder}; it can dim the activity behind it while
 * shown and close when touched outside.
 */
public class CustomPopWindow {

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final boolean mBackgroundDark;
    private final float mBgDarkAlpha;
    private final PopupWindow.OnDismissListener mOnDismissListener;

    CustomPopWindow(PopupWindowBuilder builder) {
        mContext = builder.mContext;
        mBackgroundDark = builder.mBackgroundDark;
        mBgDarkAlpha = builder.mBgDarkAlpha;
        mOnDismissListener = builder.mOnDismissListener;
        mPopupWindow = new PopupWindow(builder.mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.mFocusable);
        // Either flag makes outside touches reach the popup; only the dismiss flag also sets a
        // background.
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable || builder.mOutsideDismiss);
        if (builder.mOutsideDismiss) {
            // A transparent background is set because PopupWindow closes on outside touches only
            // when it has a background drawable.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.setOnDismissListener(() -> {
            // The window is restored to full opacity before the caller's listener runs, whatever
            // closed the popup.
            setWindowAlpha(1.0f);
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        // This does nothing unless dimming was enabled and the context is an Activity, since only
        // an activity window can be changed.
        if (!mBackgroundDark || !(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        // With enableBackgroundDark but no setBgDarkAlpha, the alpha stays 1.0, so nothing visibly
        // dims.
        setWindowAlpha(mBgDarkAlpha);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Collects the options in package-private fields that the popup's constructor reads. Each
     * create builds a new popup from the current values.
     */
    public static class PopupWindowBuilder {
        final Context mContext;
        View mContentView;
        boolean mBackgroundDark;
        float mBgDarkAlpha = 1.0f;
        /**
         * Focusability is fixed when the PopupWindow is created, so it must be set before create.
         */
        boolean mFocusable;
        boolean mOutsideTouchable;
        boolean mOutsideDismiss;
        PopupWindow.OnDismissListener mOnDismissListener;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark() {
            mBackgroundDark = true;
            return this;
        }

        // Dims the window behind the popup to 70%.
        public PopupWindowBuilder setBgDarkAlpha() {
            mBgDarkAlpha = 0.7f;
            return this;
        }

        public PopupWindowBuilder setFocusable() {
            mFocusable = true;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable() {
            mOutsideTouchable = true;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss() {
            mOutsideDismiss = true;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
