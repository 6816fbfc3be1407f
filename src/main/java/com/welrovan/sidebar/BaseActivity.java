/*
 * Sets the base layout, then adds a sidebar container on top with -1 (MATCH_PARENT) width and
 * height; onCreate is final, so subclasses cannot change this setup.
 */
package com.welrovan.sidebar;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.parallax.R;

public class BaseActivity extends AppCompatActivity{
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_base);
        SidebarContainerView sidebarContainerView = new SidebarContainerView(this, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        this.addContentView(sidebarContainerView, layoutParams);
    }
}
