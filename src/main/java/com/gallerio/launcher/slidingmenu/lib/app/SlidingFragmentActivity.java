/*
 * Same helper delegation as SlidingActivity over AppCompatActivity, with the content-view and
 * lookup methods final but the lifecycle and key callbacks open to overriding, plus getSlidingMenu
 * to reach the helper's menu. Subclasses that override onCreate, onKeyUp, onPostCreate or
 * onSaveInstanceState must call super, since those are where the helper is created and kept
 * informed.
 */
package com.gallerio.launcher.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.gallerio.launcher.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends AppCompatActivity {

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
        // Registration follows the framework's own attach, so the helper is given a view already
        // set as the activity content.
        mHelper.registerAboveContentView(v);
    }

    @Override
    public final View findViewById(int id) {
        View v = super.findViewById(id);
        if (v != null) return v;
        return mHelper.findViewById(id);
    }
    public final SlidingMenu getSlidingMenu() {
        // Works only after onCreate has created mHelper; before that it throws a
        // NullPointerException.
        return mHelper.getSlidingMenu();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SlidingActivityHelper(this);
        mHelper.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A true result from the helper consumes the key; false falls through to
        // AppCompatActivity.
        boolean b = mHelper.onKeyUp(keyCode);
        if (b) return b;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHelper.onSaveInstanceState(outState);
    }

}
