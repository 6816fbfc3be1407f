// Stand-in for the IronSource (LevelPlay) ads SDK: ControllerActivity, the screen that shows a full-screen
// ad. The stand-in has no ad to show, so it closes as soon as it opens. f is whether the screen is
// immersive, h its handler, i the task that re-applies its UI flags.
package com.ironsource.sdk.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.sdk.utils.SDKUtils;

public class ControllerActivity extends Activity {

    public boolean f;
    public final Handler h = new Handler(Looper.getMainLooper());
    public final Runnable i = () -> getWindow().getDecorView().setSystemUiVisibility(SDKUtils.getActivityUIFlags(f));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
