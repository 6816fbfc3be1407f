/*
 * Calls must come in order: onCreate builds the SlidingMenu, then setBehindContentView and
 * registerAboveContentView store the two views, and onPostCreate attaches them once. onPostCreate
 * also reopens the menu when the saved state says so. That state is written under STATE_OPEN by
 * onSaveInstanceState.
 */
package com.gallerio.launcher.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.gallerio.launcher.slidingmenu.lib.SlidingMenu;

/**
 * Does the sliding-menu work of the Sliding*Activity classes: it keeps the menu (behind) and
 * content (above) views they are given and, once the activity is created, puts the content into
 * a SlidingMenu over the menu. An activity that sets no menu keeps its plain content.
 */
public class SlidingActivityHelper {

    private static final String STATE_OPEN = "SlidingActivityHelper.open";

    private final Activity mActivity;
    private SlidingMenu mSlidingMenu;
    private View mViewAbove;
    private View mViewBehind;
    private boolean mAttached;

    public SlidingActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onCreate() {
        mSlidingMenu = new SlidingMenu(mActivity);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // Without both views there is nothing to attach; mAttached keeps a second call from moving
        // the content again.
        if (mViewBehind == null || mViewAbove == null || mAttached) {
            return;
        }
        mAttached = true;
        mSlidingMenu.attachToActivity(mActivity, mViewAbove);
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_OPEN)) {
            mSlidingMenu.showMenu(false);
        }
    }

    public void setBehindContentView(View view) {
        mViewBehind = view;
        // mSlidingMenu is only built in onCreate, so this must be called after it.
        mSlidingMenu.setMenu(view);
    }

    public void registerAboveContentView(View view) {
        if (!mAttached) {
            // After attachment the content view is already inside the menu, so later registrations
            // are ignored.
            mViewAbove = view;
        }
    }

    public View findViewById(int id) {
        // Before onPostCreate only the menu views are inside the SlidingMenu, so content views are
        // not found until it has run.
        return mSlidingMenu == null ? null : mSlidingMenu.findViewById(id);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    // Back closes an open menu.
    public boolean onKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent(true);
            // True tells the caller the key was used.
            return true;
        }
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_OPEN, mSlidingMenu != null && mSlidingMenu.isMenuShowing());
    }
}
