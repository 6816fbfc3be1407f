/*
 * Sliding-menu wrapper over ListActivity with the same helper delegation as the other wrappers,
 * plus an onCreate that installs its own ListView as the content. Every overridden method is final
 * except setBehindContentView and the one-argument setContentView(View).
 */
package com.gallerio.launcher.slidingmenu.lib.app;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class SlidingListActivity extends ListActivity {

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
        return mHelper.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before the setContentView below, because the three-argument
        // overload registers the view with it.
        mHelper = new SlidingActivityHelper(this);
        mHelper.onCreate();
        ListView listView = new ListView(this);
        // ListActivity finds its list by android.R.id.list, so the created view needs this id to
        // be used as the activity's list.
        listView.setId(android.R.id.list);
        // Goes through the one-argument overload, so the list gets match-parent params and is
        // registered with the helper as the above view.
        setContentView(listView);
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
