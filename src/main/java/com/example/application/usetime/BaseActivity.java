/*
 * Gives every subclass a custom action bar, with a fixed title and a return icon wired to
 * DispatchClickListener. The setup runs only when getActionBar returns non-null.
 */
package com.example.application.usetime;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.corner.ui.DispatchClickListener;

import com.welrovan.parallax.R;

public class BaseActivity extends Activity {
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
        if (actionBar != null) {
            // 16 is ActionBar.DISPLAY_SHOW_CUSTOM, which is needed for setCustomView to be shown.
            actionBar.setDisplayOptions(16);
            actionBar.setCustomView(R.layout.actionbar_custom);

            TextView actionBarTitle = ((TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title));
            ImageView returnButton = ((ImageView) actionBar.getCustomView().findViewById(R.id.ic_return));

            actionBarTitle.setText(R.string.app_stats_title);
            returnButton.setOnClickListener(new DispatchClickListener(((Activity) this), 3));
        }
    }
}
