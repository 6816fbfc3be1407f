/*
 * Hosts the theme store as a TabActivity. onCreate sets storage paths shared through static fields
 * with WallpaperUtils, styles the status bar, and starts a StoreTabSetupTask kept in loadTask.
 * launch builds the starting intent with a dialog flag and an optional first tab. onDestroy
 * cancels that task and uses reflection to null the references LocalActivityManager keeps to
 * hosted activities. When the process is not the app's main process, onDestroy also posts
 * KillProcessTask or kills the process at once. Besides this, tintStateDrawable recolors a
 * StateListDrawable's states, and focus changes are rebroadcast within the app's package.
 */
package com.welrovan.theme.store;

import android.app.ActivityManager;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;

import com.welrovan.parallax.R;
import com.umeng.analytics.MobclickAgent;

import app.wallpaper3.AppUtils;
import screen.ScreenMetrics;
import lifecycle.DestroyHelper;
import app.theme.ui.KillProcessTask;
import app.theme.ui.StoreTabSetupTask;
import app.wallpaper2.WallpaperUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KKStoreTabHostActivity extends TabActivity {
    /**
     * Intent key for the tab to open first; launch adds it only when a tab string is given.
     */
    public static final String EXTRA_TAB_STRING = "EXTRA_TAB_STRING";
    private static final String SHOW_DIALOG_KEY = "show_dialog_key";
    /**
     * Static, so it persists across instances. initStoragePaths sets it and leaves it unchanged
     * when no external directory is available.
     */
    public static String storagePath;
    public static boolean dialogShown;
    public boolean isLauncherPackage;
    public Toolbar toolbar;
    public String currentTab;
    public StoreTabSetupTask loadTask;
    public TabHost tabHost;
    public RadioGroup tabGroup;
    public float ratio;

    /**
     * Prefers the app's own external files directory and falls back to the shared external storage
     * root. In either case WallpaperUtils.currentName is derived from storagePath and
     * WallpaperUtils.basePath from currentName, so this must run before those fields are used. If
     * both directories are null, nothing is assigned.
     */
    public static void initStoragePaths(Context context) {
        File externalFilesDir = context.getExternalFilesDir((String) null);
        if (externalFilesDir != null) {
            storagePath = externalFilesDir.getPath();
            String path = android.support.v4.media.MathStringOutlines.o(new StringBuilder(), storagePath, "/.ThemePlay/");
            WallpaperUtils.currentName = path;
            WallpaperUtils.basePath = android.support.v4.media.MathStringOutlines.o(new StringBuilder(), WallpaperUtils.currentName, "/wallpaper/");
            return;
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory != null) {
            storagePath = externalStorageDirectory.getPath();
            String path2 = android.support.v4.media.MathStringOutlines.o(new StringBuilder(), storagePath, "/.ThemePlay/");
            WallpaperUtils.currentName = path2;
            WallpaperUtils.basePath = android.support.v4.media.MathStringOutlines.o(new StringBuilder(), WallpaperUtils.currentName, "/wallpaper/");
        }
    }

    /**
     * SHOW_DIALOG_KEY is always written, and EXTRA_TAB_STRING only for a non-null str. If the
     * first startActivity throws, the same intent is retried once with its flags replaced, and an
     * exception from that retry reaches the caller.
     */
    public static void launch(Context context, String str, boolean showDialog) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra(SHOW_DIALOG_KEY, showDialog);
        if (str != null) {
            intent.putExtra(EXTRA_TAB_STRING, str);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setFlags(268435456);
            context.startActivity(intent);
        }
    }

    /**
     * Tints with SRC_IN, which keeps each drawable's alpha but replaces its color. On
     * SDK_29_OR_LATER, the drawables from e_2.e and e_2.t get theme_color_primary and the one from
     * e_2.v gets theme_text_unselected_color, each skipped when null.
     */
    public final void tintStateDrawable(StateListDrawable drawable) {

        int color = getResources().getColor(R.color.theme_color_primary);
        if (AppUtils.SDK_29_OR_LATER) {
            Drawable firstDrawable = com.google.android.gms.internal.ads.e_2.e(drawable);
            if (firstDrawable != null) {
                firstDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
            Drawable secondDrawable = com.google.android.gms.internal.ads.e_2.t(drawable);
            if (secondDrawable != null) {
                secondDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
            // On this path only the e_2.v step is wrapped. An exception from the first two steps
            // reaches the caller, leaving earlier tints already applied.
            try {
                Drawable unselectedDrawable = com.google.android.gms.internal.ads.e_2.v(drawable);
                if (unselectedDrawable != null) {
                    int i = getResources().getColor(R.color.theme_text_unselected_color);
                    unselectedDrawable.setColorFilter(new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN));
                }
            } catch (Exception ignored) {
            }
        } else {
            try {
                // Older releases reach states 0 and 1 through reflection on getStateDrawable and
                // tint both with the primary color. A failed lookup or call silently leaves the
                // drawable untinted from that point on.
                Method method = StateListDrawable.class.getMethod("getStateDrawable", new Class[]{Integer.TYPE});
                method.setAccessible(true);
                Object invoke = method.invoke(drawable, new Object[]{Integer.valueOf(0)});
                if (invoke instanceof Drawable) {
                    ((Drawable) invoke).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }
                Object invoke2 = method.invoke(drawable, new Object[]{Integer.valueOf(1)});
                if (invoke2 instanceof Drawable) {
                    ((Drawable) invoke2).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignored) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ScreenMetrics.init(this);
        super.onCreate(bundle);


        setContentView(R.layout.play_main_activity);

        // Paths are set after the layout. A null or empty storagePath, meaning neither directory
        // was available, only shows a toast, and creation carries on.
        initStoragePaths(this);
        if (TextUtils.isEmpty(storagePath)) {
            WallpaperUtils.makeSafeToast(this, 1, "SD card no ready, please check").show();
        }
        setRequestedOrientation(1);

        Window window = getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_store_bg));

        Window window2 = getWindow();
        if (window2 != null) {
            // A null window background removes the one the theme supplies, so the layout alone
            // paints the window area.
            window2.setBackgroundDrawable(null);
        }

        // Dark status bar icons: MIUI flags first, then Meizu flags, then the platform flag
        Window window3 = getWindow();
        boolean launcherPackage = false;
        if (window3 != null) {
            Class<?> cls = window3.getClass();
            try {
                Class<?> cls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int i = cls2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls2);
                // setExtraFlags receives the dark-mode flag as both value and mask, so only that
                // bit is switched on. Any failure in the class, field or method lookup drops into
                // the Meizu fallback.
                cls.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(window3, new Object[]{Integer.valueOf(i), Integer.valueOf(i)});
                window3.addFlags(Integer.MIN_VALUE);
                window3.clearFlags(67108864);
                window3.getDecorView().setSystemUiVisibility(8192);
            } catch (Exception ignored) {
                Window window4 = getWindow();
                if (window4 != null) {
                    try {
                        WindowManager.LayoutParams attributes = window4.getAttributes();
                        Field declaredField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field declaredField2 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                        declaredField.setAccessible(true);
                        declaredField2.setAccessible(true);
                        // ORs the Meizu flag into meizuFlags while keeping its other bits.
                        // setAttributes then hands the edited params back so the window applies
                        // them.
                        declaredField2.setInt(attributes, declaredField2.getInt(attributes) | declaredField.getInt((Object) null));
                        window4.setAttributes(attributes);
                    } catch (Exception ignored2) {
                        // This last fallback applies only from API 23, so older devices without
                        // either vendor field keep their default icon color.
                        if (Build.VERSION.SDK_INT >= 23) {
                            getWindow().getDecorView().setSystemUiVisibility(9216);
                        }
                    }
                }
            }
        }
        if (getIntent() != null) {
            getIntent().getBooleanExtra(SHOW_DIALOG_KEY, false);
        }
        // isLauncherPackage is true only when the running package name equals this fixed string.
        // The local starts false, so every other package gets false.
        if ("com.winner.launcher".equals(getPackageName())) {
            launcherPackage = true;
        }
        this.isLauncherPackage = launcherPackage;

        // Kept in loadTask so onDestroy can cancel it; execute runs it with an empty parameter
        // array.
        StoreTabSetupTask loadTask = new StoreTabSetupTask(this);
        this.loadTask = loadTask;
        loadTask.execute(new Integer[0]);

    }

    @Override
    public final void onDestroy() {
        // cancel(true) also interrupts the task's worker thread if it is running. Clearing
        // loadTask keeps a later pass from cancelling it again.
        StoreTabSetupTask storeTabSetupTask = this.loadTask;
        if (storeTabSetupTask != null) {
            storeTabSetupTask.cancel(true);
            this.loadTask = null;
        }
        LocalActivityManager localActivityManager = getLocalActivityManager();
        ArrayList arrayList = null;
        if (localActivityManager != null) {
            // mActivityArray is copied before super.onDestroy, so its records stay reachable
            // afterwards whatever happens to the manager's own list. Any reflection failure leaves
            // arrayList null, which skips the later loop.
            Class<?> cls = localActivityManager.getClass();
            try {
                Field declaredField = cls.getDeclaredField("mActivityArray");
                if (declaredField != null) {
                    declaredField.setAccessible(true);
                    arrayList = new ArrayList((List) declaredField.get(localActivityManager));
                }
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
        DestroyHelper.onActivityDestroyed(this);
        // Clear the LocalActivityManager's references to hosted activities and windows
        LocalActivityManager localActivityManager2 = getLocalActivityManager();
        if (localActivityManager2 != null) {
            Class<?> cls2 = localActivityManager2.getClass();
            try {
                // Nulls the activity and window fields of the resumed record, then of each copied
                // record. If mResumed is already null, the first set call throws, and the catch
                // also skips the loop over the copied records.
                Field declaredField2 = cls2.getDeclaredField("mResumed");
                if (declaredField2 != null) {
                    declaredField2.setAccessible(true);
                    Class<?> cls3 = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                    Object obj = declaredField2.get(localActivityManager2);
                    Field declaredField3 = cls3.getDeclaredField("activity");
                    if (declaredField3 != null) {
                        declaredField3.setAccessible(true);
                        declaredField3.set(obj, (Object) null);
                    }
                    Field declaredField4 = cls3.getDeclaredField("window");
                    if (declaredField4 != null) {
                        declaredField4.setAccessible(true);
                        declaredField4.set(obj, (Object) null);
                    }
                    declaredField2.set(localActivityManager2, (Object) null);
                }
                if (arrayList != null && arrayList.size() > 0) {
                    for (Object next : arrayList) {
                        Class<?> cls4 = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                        Field declaredField5 = cls4.getDeclaredField("activity");
                        if (declaredField5 != null) {
                            declaredField5.setAccessible(true);
                            declaredField5.set(next, (Object) null);
                        }
                        Field declaredField6 = cls4.getDeclaredField("window");
                        if (declaredField6 != null) {
                            declaredField6.setAccessible(true);
                            declaredField6.set(next, (Object) null);
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Outside the main process, kill the process once the activity is gone
        int myPid = Process.myPid();
        // Finds this pid among the running processes to get its name. If the pid isn't listed,
        // processName stays null and counts as not matching the package name.
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        String processName = null;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            while (true) {
                if (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = it.next();
                    if (info.pid == myPid) {
                        processName = info.processName;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // Only a process whose name differs from the package name is ended. With a decor view,
        // KillProcessTask is posted to run 200 ms later instead of acting inside onDestroy;
        // without one, the process is killed at once.
        if (!TextUtils.equals(processName, getPackageName())) {
            View decorView = getWindow() != null ? getWindow().getDecorView() : null;
            if (decorView != null) {
                decorView.postDelayed(new KillProcessTask(), 200);
            } else {
                Process.killProcess(Process.myPid());
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause and resume are reported to MobclickAgent in pairs, each after the superclass call.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The action is the package name followed by _ACTION_FOCUS_STATE, and has_focus carries
        // the boolean. setPackage limits delivery to receivers in this app's package.
        Intent intent = new Intent(getPackageName() + "_ACTION_FOCUS_STATE");
        intent.putExtra("has_focus", hasFocus);
        intent.setPackage(getApplication().getPackageName());
        sendBroadcast(intent);
    }

}
