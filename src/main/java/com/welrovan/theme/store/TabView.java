/*
 * Base for tab pages: a FrameLayout with empty page-lifecycle hooks, an update hook and an apply
 * hook that subclasses override. FrameLayout itself never calls these, so whatever hosts the page
 * has to call them.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabView(Context context) {
		super(context);
	}

	public void onCreate() {}
	
	public void onStart() {}

	public void onResume() {}

	public void onDestroy() {}
	
	public void update() {}
	
	/**
	 * 点击应用时响应
	 */
	public void setApply(String url) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data){}
}
