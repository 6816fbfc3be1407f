/*
 * Registers an ActivityLifecycleTracker, given this application, at startup; the public fields
 * hold session state available to it.
 */
package com.example.application.usetime;

import android.app.Application;

import app.usetime.ActivityLifecycleTracker;

public class UseTimeApplication extends Application {
    public Long sessionStartTime=0L;
    public String currentActivityName=null;
    public int activeActivityCount=0;

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

}
