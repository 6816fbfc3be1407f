/*
 * Measures how long each activity stays in the foreground, sharing three fields of the application
 * object between the resume and pause callbacks. A resume logs a start event with duration 0 and
 * records the time, class name and a state of 1. The pause that follows logs an end event whose
 * duration is the time since that resume, then sets the state to 2. The other lifecycle callbacks
 * do nothing.
 */
package app.usetime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.wallpaper2.WallpaperUtils;

import com.example.application.usetime.UseTimeApplication;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final UseTimeApplication app;

    public ActivityLifecycleTracker(UseTimeApplication app) {
        this.app = app;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        String className = activity.getComponentName().getClassName();
        UseTimeApplication useTimeApplication = this.app;
        long j = 0;
        String str;
        int i;
        // A duration is counted only when the last recorded event was a resume (state 1) of this
        // same activity. For example, resumed at 10,000 ms and paused at 13,500 ms gives 3,500 ms,
        // while a second pause with no resume between logs 0.
        if (useTimeApplication.sessionStartTime > 0 && (str = useTimeApplication.currentActivityName) != null && (i = useTimeApplication.activeActivityCount) > 0) {
            if (i == 1 && str.equals(className)) {
                j = currentTimeMillis - useTimeApplication.sessionStartTime;
            }
        }
        WallpaperUtils.formatLogLine(currentTimeMillis, className, j, 2);
        WallpaperUtils.logEvent(currentTimeMillis, className, j, 2);
        // The pause time becomes the new start, and state 2 marks that no resume is pending.
        useTimeApplication.sessionStartTime = currentTimeMillis;
        useTimeApplication.currentActivityName = className;
        useTimeApplication.activeActivityCount = 2;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        String className = activity.getComponentName().getClassName();
        WallpaperUtils.formatLogLine(currentTimeMillis, className, 0L, 1);
        WallpaperUtils.logEvent(currentTimeMillis, className, 0L, 1);
        UseTimeApplication useTimeApplication = this.app;
        useTimeApplication.sessionStartTime = currentTimeMillis;
        useTimeApplication.currentActivityName = className;
        useTimeApplication.activeActivityCount = 1;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
