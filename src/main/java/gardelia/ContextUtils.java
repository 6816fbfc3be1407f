/*
 * Thin wrappers over API 23 Context and Activity methods for permission checks and requests, typed
 * system-service lookups and playback speed. The check methods return the platform's granted or
 * denied int. The two request methods pass fixed request codes, which the activity's
 * permission-result callback receives and can use to tell the requests apart.
 */
package gardelia;

import android.app.Activity;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.media.PlaybackParams;
import android.view.WindowManager;

import com.videoclip.MainActivity;

public abstract class ContextUtils {

    public static int checkBluetoothPermission(Activity activity) {
        return activity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT");
    }

    public static int checkStoragePermission(MainActivity context) {
        return context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * PlaybackParams.setSpeed returns the same object, so the argument itself is changed and then
     * returned.
     */
    public static PlaybackParams setNormalSpeed(PlaybackParams playbackParams) {
        return playbackParams.setSpeed(1.0f);
    }

    public static Object getWindowManager(Context context) {
        return context.getSystemService(WindowManager.class);
    }

    public static void requestActivityPermissions(Activity activity, String[] permissions) {
        int n = 202302;
        activity.requestPermissions(permissions, n);
    }

    public static void requestStoragePermissions(MainActivity activity, String[] permissions) {
        int n = 1000;
        activity.requestPermissions(permissions, n);
    }

    public static Object getLauncherApps(Context context) {
        return context.getSystemService(LauncherApps.class);
    }
}
