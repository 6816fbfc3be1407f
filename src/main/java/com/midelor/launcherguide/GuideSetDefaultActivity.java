/*
 * Shows the hint layout with a title taken from a string resource that subclasses choose, starts
 * the finger animation, and waits for ACTION_CLOSE_GUIDE so that another screen can dismiss it. A
 * tap anywhere on the root also finishes it. The receiver is registered in onCreate and
 * unregistered in onDestroy, so the two calls must stay paired.
 */
package com.midelor.launcherguide;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.welrovan.parallax.R;

/**
 * A see-through hint shown over the system's default-apps screen: it shows how to pick this
 * launcher as Home. A tap, or the settings page coming back, closes it.
 */
public class GuideSetDefaultActivity extends Activity {

    /**
     * Package-private so that BringToFrontActivity can send it; that sender sets the package, so
     * only this app's receivers get it.
     */
    static final String ACTION_CLOSE_GUIDE = "com.midelor.launcherguide.action_close_guide";

    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    // The hint line shown under the animation.
    protected int getHintRes() {
        return R.string.guide_set_default_hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_set_default_layout);
        ((TextView) findViewById(R.id.guide_title)).setText(getString(getHintRes(), getString(R.string.app_name)));
        findViewById(R.id.guide_root).setOnClickListener(v -> finish());
        ((GuideSetDefaultView) findViewById(R.id.guide_view)).startAnimation();
        IntentFilter filter = new IntentFilter(ACTION_CLOSE_GUIDE);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out; older
        // versions use the flagless call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mCloseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCloseReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mCloseReceiver);
        super.onDestroy();
    }
}
