/*
 * Wraps an AppCompatActivity so content views, view lookups, key-ups, post-create and saved state
 * also pass through a SlidingActivityHelper built in onCreate. Each setContentView overload ends
 * in the three-argument one, which attaches the view and then registers it with the helper;
 * mHelper stays null until onCreate runs.
 */
package com.gallerio.launcher.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class SlidingActivity extends AppCompatActivity {

	private SlidingActivityHelper mHelper;
	public void setBehindContentView(View view) {
		new ViewGroup.LayoutParams(-1, -1);
		mHelper.setBehindContentView(view);
	}

	@Override
	public final void setContentView(int layoutResId) {
		// A null parent drops the inflated root's own layout params, so the view gets match-parent
		// (-1) params in both directions instead.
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
		return mHelper.findViewById(id);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SlidingActivityHelper(this);
		mHelper.onCreate();
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper sees the key first; only a key it does not handle reaches the default
        // handling.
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
