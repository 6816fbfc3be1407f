/*
 * Reacts to switch toggles on two screens, with the integer type choosing the branch. Type 0
 * drives the rounded-corner overlay on the main activity: it checks the draw-over-apps permission,
 * and when that is missing it shows a dialog leading to settings and puts the switch back off;
 * otherwise it shows or removes the overlay, saves the choice and tells the activity. Any other
 * type saves the icon shape preference and refreshes the icon shape settings screen. The dialog
 * listeners created here receive this object and reach the activity through its activity field.
 */
package app.corner.ui;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.parallax.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rounded.corners.roundcorner.MainActivity;

import app.task2.PreferenceStore;
import com.gallerio.launcher.util.OsUtil;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Zero selects the overlay switch; every other value selects the icon shape switch and
     * requires an IconShapeSettingActivity.
     */
    public final int type;
    /**
     * Public so that dialog listeners built with this object can start settings screens from the
     * same activity.
     */
    public final AppCompatActivity activity;

    public CheckedChangeListener(final AppCompatActivity appActivity, final int actionType) {
        type = actionType;
        activity = appActivity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        AppCompatActivity act = activity;
        switch (type) {
            case 0: {
                int sdk = Build.VERSION.SDK_INT;
                MainActivity mainActivity = (MainActivity) act;
                // Below API 25 (N_MR1) the permission counts as granted without asking the system;
                // from 25 on, canDrawOverlays decides.
                boolean permissionGranted = sdk < Build.VERSION_CODES.N_MR1 || Settings.canDrawOverlays(mainActivity);
                // For the brand matched here with OS version above 8, a permission already granted
                // is checked again through the hidden AppOpsManager.checkOp method, called by
                // reflection.
                if (permissionGranted && TextUtils.equals("Xiaomi", Build.BRAND) && OsUtil.getMiuiVersion() > 8) {
                    // MIUI keeps a separate switch for floating windows, checked through app op 24
                    AppOpsManager appOps = (AppOpsManager) mainActivity.getSystemService("appops");
                    try {
                        Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                        // checkOp is given the calling uid and this package, and only MODE_ALLOWED
                        // counts as granted.
                        Integer result = (Integer) method.invoke(appOps, 24, Binder.getCallingUid(), mainActivity.getPackageName());
                        permissionGranted = result == AppOpsManager.MODE_ALLOWED;
                    } catch (Exception ex) {
                        Log.e("MiuiUtil", Log.getStackTraceString(ex));
                        permissionGranted = false;
                    }
                }
                // The prompt appears only when switching on; switching off without the permission
                // still goes on to remove the overlay and save false.
                if (!permissionGranted && isChecked) {
                    AlertDialog.Builder builder;
                    DialogInterface.OnClickListener listener;
                    // That brand gets its own message, but both button listeners open the overlay
                    // permission settings for this package.
                    if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                        builder = new AlertDialog.Builder(mainActivity).setMessage(R.string.miui_request_popup_window);
                        listener = new DialogButtonListener(this, 0);
                    } else {
                        builder = new AlertDialog.Builder(mainActivity).setMessage(R.string.request_draw_over_app);
                        listener = new OverlayPermissionListener(this);
                    }
                    builder.setPositiveButton(R.string.go_to_set, listener).show();
                    // The switch is put back off, and the method returns before the overlay is
                    // shown or the choice is saved.
                    mainActivity.cornerSwitch.setChecked(false);
                    return;
                }
                // On API 23 and 24 the earlier check lets the permission pass, so a missing grant
                // is reported only by this dialog, and the flow still goes on to enable the
                // overlay.
                if (sdk >= Build.VERSION_CODES.M && sdk < Build.VERSION_CODES.N_MR1 && !Settings.canDrawOverlays(mainActivity)) {
                    new AlertDialog.Builder(mainActivity).setMessage(R.string.request_draw_over_app)
                            .setPositiveButton(R.string.go_to_set, new MultiDialogClickListener(this, 0)).show();
                }
                if (isChecked) {
                    mainActivity.cornerManager.showOverlay();
                } else {
                    CornerOverlayManager manager = mainActivity.cornerManager;
                    // Removal runs only when the manager reports the overlay attached, and it
                    // takes one of two paths depending on whether the overlay was shown as a
                    // toast.
                    if (manager.attached) {
                        if (manager.needsToast) {
                            // In toast mode the overlay is hidden through a reflected method on
                            // the stored toast object; attached is cleared whenever that method
                            // exists, even if the invoke fails.
                            Method method = manager.hideMethod;
                            if (method != null) {
                                try {
                                    method.invoke(manager.toastTn);
                                } catch (IllegalAccessException | InvocationTargetException iaEx) {
                                    iaEx.printStackTrace();
                                }
                                manager.attached = false;
                            }
                        } else if (manager.windowManager != null && manager.cornerView != null && manager.cornerView.getParent() != null) {
                            manager.attached = false;
                            try {
                                manager.windowManager.removeView(manager.cornerView);
                            } catch (Exception ex) {
                            }
                            manager.cornerView = null;
                        }
                    }
                }
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext());
                // commit writes synchronously, so the saved state is on disk before
                // applyCornerState runs.
                prefs.edit().putBoolean("pref_enable_corner", isChecked).commit();
                int requestCode = MainActivity.requestCode;
                mainActivity.applyCornerState(isChecked);
                return;
            }
            default: {
                IconShapeSettingActivity iconShapeActivity = (IconShapeSettingActivity) act;
                // The flag is committed to the preferences file named by PreferenceStore, then the
                // activity's changed flag is set before the screen refreshes.
                PreferenceStore.getInstance(iconShapeActivity).putBooleanAndCommit(PreferenceStore.getPreferencesName(iconShapeActivity), "use_icon_shape", isChecked);
                iconShapeActivity.changed = true;
                iconShapeActivity.refresh();
                return;
            }
        }
    }
}
