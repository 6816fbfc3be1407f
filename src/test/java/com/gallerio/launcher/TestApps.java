/*
 * Sets up the fake device and drives the launcher for the Robolectric tests of the home screen.
 * addApp registers launchable apps with the shadow package manager, so it must be called before
 * startLauncher, whose model load reads them. startLauncher runs the model's worker looper and
 * then the main looper until the home screen is bound. The touch helpers build MotionEvents by
 * hand and then advance the main looper's clock, so posted animations and timeouts run before the
 * caller checks the result. flushPrefsThread waits for the app.task2.PreferenceStore dispatcher
 * before a test reads a value it saved.
 */
package com.gallerio.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs launchable apps and starts the launcher as HOME, for the tests of the home screen's parts. */
public final class TestApps {
    private TestApps() {
    }

    /** Registers a launchable app (package com.example.<label in lower case>) and returns its activity. */
    public static ComponentName addApp(String label) {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The package comes from the label in lower case: "Camera" gives com.example.camera with
        // activity com.example.camera.MainActivity. Labels that differ only in case share a
        // package, and addOrUpdateActivity then replaces the first app's activity.
        String pkg = "com.example." + label.toLowerCase();
        ComponentName cn = new ComponentName(pkg, pkg + ".MainActivity");
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // The label is set on both the application and the activity, so it is found whichever of
        // the two the launcher reads.
        ai.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cn.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = ai;
        activity.exported = true;
        pm.addOrUpdateActivity(activity);
        // Without the MAIN + LAUNCHER filter, a query for launchable activities would not match
        // this activity, and the app would not be listed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /** Starts the launcher as HOME and waits until the model has bound the home screen. */
    public static Launcher startLauncher() throws InterruptedException {
        return startLauncher(false);
    }

    /** Starts HOME; unless firstRun, the first-run guide is already done. */
    public static Launcher startLauncher(boolean firstRun) throws InterruptedException {
        // commit() writes synchronously before the activity is built, so the launcher sees the
        // guide as done when it is created; with firstRun the stored value is left as it is.
        if (!firstRun) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putBoolean("pref_first_run_welcome", false).commit();
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Only create() runs here; the worker looper is drained before the rest of the lifecycle.
        org.robolectric.android.controller.ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).create();
        // The model loads on its worker thread: let it finish before the views are drawn
        Shadows.shadowOf(LauncherModel.sWorkerThread.getLooper()).idle();
        // visible() attaches the window, so the views are measured and laid out and later lookups
        // of sizes and positions are real.
        Launcher launcher = controller.start().postCreate(null).resume().visible().get();
        // Polls at most 50 times, 100 ms apart, so about 5 seconds, pumping the main looper each
        // time. If loading has not finished by then, the launcher is returned anyway and no error
        // is raised.
        for (int i = 0; i < 50 && launcher.isWorkspaceLoading(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // A last pass runs whatever the final bind step posted.
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /** Lets the app's prefs thread commit what was put (and run what was queued after it). */
    public static void flushPrefsThread() throws InterruptedException {
        // The latch is posted behind the work already queued on the dispatcher, so it counts down
        // only after that work has run. If it does not within 5 seconds, the test fails with
        // "prefs thread stuck".
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        ((app.task2.MessageHandler) app.task2.PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).dispatcher).post(done::countDown);
        if (!done.await(5, java.util.concurrent.TimeUnit.SECONDS)) throw new AssertionError("prefs thread stuck");
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses the item's view to pick it up and lets the home screen shrink for the drag. */
    public static void pickUp(Launcher launcher, android.view.View view) {
        // performLongClick returns false when no long-click handler took the press; that counts as
        // no drag. The 500 ms of looper time lets the shrink animation finish.
        if (!view.performLongClick()) throw new AssertionError("no drag started");
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The centre of the view in the drag layer. */
    public static int[] centre(Launcher launcher, android.view.View view) {
        android.graphics.Rect r = new android.graphics.Rect();
        // Measured in drag-layer coordinates because dragFinger dispatches to the drag layer.
        launcher.getDragLayer().getDescendantRectRelativeToSelf(view, r);
        return new int[]{r.centerX(), r.centerY()};
    }

    /** Moves (ACTION_MOVE) or lifts (ACTION_UP) the dragging finger at the point, then waits holdMs. */
    public static void dragFinger(Launcher launcher, int action, int[] at, long holdMs) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; the event is recycled once
        // dispatched.
        android.view.MotionEvent ev = android.view.MotionEvent.obtain(t, t, action, at[0], at[1], 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
        ShadowLooper.idleMainLooper(holdMs, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A one-finger swipe up across the view, as a finger makes it. */
    public static void swipeUp(android.view.View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at (300, 800) and then makes 12 moves from y 750 to 200 in steps of
        // 50. Each move is stamped t + 1000 - y, so y 750 is at t+250 and y 200 at t+800, with
        // times always increasing. It lifts at t+900 at (310, 200), 600 px above where it started.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 800, 0));
        for (int y = 750; y >= 200; y -= 50) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000 - y, android.view.MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 900, android.view.MotionEvent.ACTION_UP, 310, 200, 0));
    }

    /** The first view on the home screen's pages and dock whose tag passes the test. */
    public static android.view.View findItemView(Launcher launcher, java.util.function.Predicate<Object> test) {
        // Only the item's tag is tested, not its view. The result is null when nothing matches,
        // and the tests use that to mean the item is gone.
        return launcher.getWorkspace().getFirstMatch((view, info) -> test.test(info));
    }

    /** Starts a wallpaper's engine as the system does: created, given a 720 x 1280 surface and shown. */
    public static android.service.wallpaper.WallpaperService.Engine startEngine(android.service.wallpaper.WallpaperService service) {
        // The calls follow the system's order: create, then a 720 x 1280 surface with format 0,
        // then visible.
        android.service.wallpaper.WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
        engine.onVisibilityChanged(true);
        return engine;
    }
}
