/*
 * Provides static launchers for device utilities (calculator, camera, torch, music player and
 * alarm clock) and a click handler that picks one by the clicked view's text. The torch keeps its
 * on/off flag both in the static torchOn and in the private "sidebar_pref" preferences under
 * "light_on_off". It holds the open camera in the static camera field between presses, so every
 * instance shares one torch state. Launch failures are caught and either shown as short toasts or
 * printed.
 */
package com.welrovan.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.parallax.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.wallpaper3.AppUtils;

public class BubbleTextView extends TextView implements View.OnClickListener {


    /**
     * Mirror of the persisted torch flag; toggleTorch overwrites it from preferences before use,
     * so the stored value decides each press.
     */
    public static  boolean torchOn = false;
    /**
     * Camera held open while the torch is lit; set back to null once it is released, so the next
     * press reopens it.
     */
    public static Camera camera;
    public Context context;
    /**
     * Filled only by openAlarmClock when none of its three fixed clock packages exists; cleared
     * before each fill.
     */
    public static final ArrayList<PackageInfo> clockPackages = new ArrayList<>();

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scans installed packages and launches the first whose name contains "calcul", lowercased
     * with the English locale so the match does not depend on the device language; for example
     * "com.example.calculator2" matches. The loop stops at that first match even when it has no
     * launch intent, in which case nothing starts.
     */
    public static void launchCalculator(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);

        for (PackageInfo p : packs) {
            if (p.packageName.toString().toLowerCase(Locale.ENGLISH).contains("calcul")) {
                Intent i = context.getPackageManager().getLaunchIntentForPackage(p.packageName.toString());
                if (i != null) {
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK lets a non-activity context start it; RESET_TASK_IF_NEEDED lets the
                    // system reset that app's existing task when it is brought forward.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(i);
                }
                break;
            }
        }
    }

    /**
     * Asks any still-image camera app to open; if none resolves or the start fails, the exception
     * is caught and a short toast is shown instead.
     */
    public static void openCamera(Context context) {
        try {
            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.show_disable_open), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flips the torch with the legacy Camera API. The stored flag, not the static one, decides the
     * direction, and the new state is written back with commit, which writes synchronously.
     * Devices without a flash only get a toast.
     */
    public static void toggleTorch(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        torchOn = sharedpreferences.getBoolean("light_on_off", false);

        context.getPackageManager().getSystemAvailableFeatures();

        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // getting camera parameters
            if (camera == null) {
                // Open and try to connect to camera.
                camera = Camera.open();
            }
            try {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                // Turning off releases the camera entirely and clears the field, so the next press
                // must open it again.
                if (torchOn) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    torchOn = false;
                } else {
                    // A preview target must be attached before startPreview; an unused
                    // SurfaceTexture serves for that, and the torch mode set here takes effect
                    // while the preview runs.
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.setParameters(p);
                    camera.startPreview();
                    torchOn = true;
                }

                // Reached only if no IOException was thrown, so a failed preview setup leaves the
                // stored flag unchanged.
                editor.putBoolean("light_on_off", torchOn);

                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openMusicPlayer(Context context) {

        Intent it = new Intent("android.intent.action.MAIN");
        boolean enabled = AppUtils.FLAG_ENABLED;
        it.addCategory(Intent.CATEGORY_APP_MUSIC);
        ComponentName cn = it.resolveActivity(context.getPackageManager());
        if (cn != null) {
            it.setComponent(cn);
            context.startActivity(it);
        } else {

            Intent audioActivityIntent = new Intent(Intent.ACTION_VIEW);
            audioActivityIntent.setDataAndType(Uri.parse("content://media/external/audio/media"), "audio/*");
            AppUtils.startActivitySafely(context, audioActivityIntent);

        }

    }

    /**
     * Opens a clock app in priority order: three fixed package names first, then the first
     * preinstalled package collected by the scan below, then any activity handling
     * ACTION_SET_ALARM. Exceptions are caught and printed; the scanned-package branch shows a
     * toast.
     */
    public static void openAlarmClock(Context context) {
        try {

            PackageManager pm = context.getPackageManager();
            Intent deskClockIntent = pm.getLaunchIntentForPackage("com.google.android.deskclock");
            Intent deskClockIntent1 = pm.getLaunchIntentForPackage("com.android.deskclock");
            Intent deskClockIntent2 = pm.getLaunchIntentForPackage("com.lenovo.deskclock");

            // The scan runs only when all three fixed packages are missing, so clockPackages is
            // freshly built whenever its branch below is used.
            if (deskClockIntent == null && deskClockIntent1 == null && deskClockIntent2 == null) {

                List<PackageInfo> packages = pm.getInstalledPackages(0);
                //匹配包名
                if (packages == null || packages.size() == 0) {
                    // With no installed packages the method returns without trying
                    // ACTION_SET_ALARM.
                    return;
                }
                clockPackages.clear();

                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if (packageInfo == null) {
                        continue;
                    }

                    if (packageInfo.applicationInfo == null) {
                        continue;
                    }

                    // Skips apps that are neither system nor updated system apps, so only
                    // preinstalled packages are candidates.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                            && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                        continue;
                    }

                    String packagename = packageInfo.packageName;
                    if (packagename == null) {
                        continue;
                    }
                    // For example "com.example.clock" is kept while "com.example.clockwidget" is
                    // skipped.
                    if (packagename.contains("clock") && !packagename.contains("widget")) {
                        clockPackages.add(packageInfo);
                    }
                }
            }


            // Only the first available fixed package is started; each return keeps the later
            // fallbacks from running.
            if (deskClockIntent != null) {
                deskClockIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                deskClockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(deskClockIntent);
                return;

            }

            if (deskClockIntent1 != null) {
                deskClockIntent1.addCategory(Intent.CATEGORY_LAUNCHER);
                deskClockIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(deskClockIntent1);
                return;
            }

            if (deskClockIntent2 != null) {
                deskClockIntent2.addCategory(Intent.CATEGORY_LAUNCHER);
                deskClockIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(deskClockIntent2);
                return;
            }

            // If no system alarm clock is found, try to open the application in the system package instead
            if (clockPackages != null && clockPackages.size() != 0) {

                try {
                    // getLaunchIntentForPackage can return null for a package with no launcher
                    // activity; the resulting exception is caught and shown as a toast.
                    Intent findintent = pm.getLaunchIntentForPackage(clockPackages.get(0).packageName);
                    findintent.addCategory(Intent.CATEGORY_LAUNCHER);
                    findintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(findintent);
                } catch (Exception e) {
                    Toast.makeText(context, "启动系统闹钟失败", Toast.LENGTH_SHORT).show();
                }

                return;
            }

            // If no system alarm clock is found at all, send an intent requesting a new alarm
            Intent alarmClockIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
            // Resolves first so the method returns quietly when no activity handles the request; a
            // start that still fails is printed and reported to the analytics agent.
            List<ResolveInfo> list = pm.queryIntentActivities(alarmClockIntent, PackageManager.MATCH_DEFAULT_ONLY);

            if (list == null || list.isEmpty()) {
                return;
            }

            try {
                context.startActivity(alarmClockIntent);
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(context, "Alarm intent not found " + e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Dispatches on the exact view text, compared case-sensitively: "Torch", "Calc", "Alarm",
     * "Battery" or "Camera"; any other text starts a generic launcher intent. The clicked view's
     * own context field is passed to every helper, and exceptions thrown inside the try show the
     * unsupported message.
     */
    @Override
    public void onClick(View v) {

        BubbleTextView clicked = (BubbleTextView) v;
        context = clicked.context;
        String title = (String) clicked.getText();

        try {
            if (TextUtils.equals(title, "Torch")) {
                toggleTorch(context);
            } else if (TextUtils.equals(title, "Calc")) {
                launchCalculator(context);
            } else if (TextUtils.equals(title, "Alarm")) {
                openAlarmClock(context);
            } else if (TextUtils.equals(title, "Battery")) {
                try {
                    // Opens the system battery usage screen; if nothing handles it the error is
                    // only printed, with no toast.
                    context.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(title, "Camera")) {
                openCamera(context);
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                // Set the component to be launched
                ComponentName name = new ComponentName((String) null, (String) null);
                intent.setComponent(name);

                context.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
        }
    }
}
