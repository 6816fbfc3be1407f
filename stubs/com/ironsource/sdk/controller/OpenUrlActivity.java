// Stand-in for the IronSource (LevelPlay) ads SDK: OpenUrlActivity, the screen that opens an ad's link.
// The stand-in has no ad links, so it closes as soon as it opens. h is whether the screen is
// immersive, g its handler, i the task that re-applies its UI flags.
package com.ironsource.sdk.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.sdk.utils.SDKUtils;

public class OpenUrlActivity extends Activity {

    public boolean h;
    public final Handler g = new Handler(Looper.getMainLooper());
    public final Runnable i = () -> getWindow().getDecorView().setSystemUiVisibility(SDKUtils.getActivityUIFlags(h));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
