/*
 * Sliding-menu wrapper over the platform PreferenceActivity, delegating content views, lookups,
 * key-ups, post-create and saved state to a SlidingActivityHelper as the other wrappers do.
 */
package com.gallerio.launcher.slidingmenu.lib.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlidingPreferenceActivity extends PreferenceActivity {
    private SlidingActivityHelper mHelper;
    public void setBehindContentView(View view) {
        new ViewGroup.LayoutParams(-1, -1);
        mHelper.setBehindContentView(view);
    }

    @Override
    public final void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View v) {
        setContentView(v, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public final void setContentView(View v, ViewGroup.LayoutParams params) {
        super.setContentView(v, params);
        mHelper.registerAboveContentView(v);
    }

    @Override
    public final View findViewById(int id) {
        View v = super.findViewById(id);
        if (v != null) return v;
        // Falls back to the helper only when the activity's own hierarchy has no view with this
        // id.
        return mHelper.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Unlike the other wrappers, the helper is built before super.onCreate: any setContentView
        // the superclass makes during its own onCreate reaches the overridden three-argument form,
        // which calls mHelper and would fail on null.
        mHelper = new SlidingActivityHelper(this);
        super.onCreate(savedInstanceState);
        // The helper's own onCreate still runs only after the superclass has finished creating.
        mHelper.onCreate();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean b = mHelper.onKeyUp(keyCode);
        if (b) return b;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHelper.onSaveInstanceState(outState);
    }
}
