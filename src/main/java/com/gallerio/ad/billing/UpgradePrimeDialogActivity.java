/*
 * Shows the upgrade prompt layout, underlines the "later" label, attaches click listeners to the
 * upgrade view, the later view and the optional close view, and reports pause and resume to Umeng
 * analytics.
 */
package com.gallerio.ad.billing;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.corner.ui.BatteryCardClickListener;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.DismissClickListener;
import com.ixlevia.widget.ThemeFilterClickListener;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class UpgradePrimeDialogActivity extends AppCompatActivity {

    public TextView upgradeText;
    public TextView laterText;
    public CheckBox noShowPopupCheckBox;

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_layout);
        noShowPopupCheckBox = (CheckBox) findViewById(R.id.no_show_popup_prime);
        upgradeText = (TextView) findViewById(R.id.upgrade);
        laterText = (TextView) findViewById(R.id.latter);
        // ORs the underline flag into the paint's current flags, so flags already set on the text
        // paint are kept.
        laterText.getPaint().setFlags(laterText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        upgradeText.setOnClickListener(new BatteryCardClickListener(this, 7));
        laterText.setOnClickListener(new ThemeFilterClickListener(this, 6));
        View closeButton = findViewById(R.id.close);
        // The layout may have no close view, so its listener is attached only when the lookup
        // finds one.
        if (closeButton != null) {
            closeButton.setOnClickListener(new DismissClickListener(this, 3));
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each pause report here is paired with the resume report in onResume, so analytics sees
        // matching calls.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
