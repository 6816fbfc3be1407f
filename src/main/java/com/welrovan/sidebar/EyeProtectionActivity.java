/*
 * Lets the user turn on a screen-tinting eye protection filter, schedule it between a start and an
 * end time, and set its tint strength and dimming. onCreate picks one of two filters (a
 * ToastOverlay window filter on MIUI 8 below API 25, an EyeProtectionOverlay otherwise), restores
 * the switches and seek bars from preferences, and styles the action and system bars. Switch
 * changes go through onCheckedChanged, which checks overlay permission first, then saves the
 * choice, shows or hides the chosen filter and broadcasts the new state within the app. Seek bar
 * moves go through onProgressChanged, which stores the level and recolors or re-dims the live
 * filter view.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welrovan.auto.wallpaper.MultiActionClickListener;
import com.welrovan.auto.wallpaper.gallery.DrawOverlayDialogClickListener;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.view.EyeProtectionOverlay;
import com.welrovan.sidebar.view.ToastOverlay;

import app.compat.DeviceBarHelper;
import app.util4.DisplayUtils;
import app.task2.PreferenceStore;
import app.model.index.DensityUtils;
import app.wallpaper3.AppUtils;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as its own listener for both switches and both seek bars, so every UI change goes through
 * onCheckedChanged or onProgressChanged.
 */
public class EyeProtectionActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

    public static final int OFF = 0;
    public SwitchMaterial eyeProtectionSwitch;
    public SwitchMaterial timingSwitch;
    public LinearLayout turnOnTimeLayout;
    public TextView turnOnTimeText;
    public LinearLayout endTimeLayout;
    public TextView endTimeText;
    /**
     * seekBar holds tint strength and brightnessSeekBar holds dimming, both on a 0 to 100 scale
     * that onProgressChanged maps to stored values.
     */
    public SeekBar seekBar, brightnessSeekBar;
    public EyeProtectionOverlay overlayFilter;
    public ToastOverlay windowFilter;
    /**
     * Set once in onCreate; when true only windowFilter is set, otherwise only overlayFilter, and
     * every later call branches on this flag to pick the non-null one.
     */
    public boolean useWindowFilter;
    /**
     * Mirrors the eye protection switch and is updated on every change of that switch, including
     * changes made by code.
     */
    public boolean protectionEnabled = false;

    // Returns whether hourOfDay:minuteOfHour is later than hour:minute.
    public static boolean isTimeAfter(int hour, int minute, int hourOfDay, int minuteOfHour) {
        // Example: isTimeAfter(9, 30, 9, 45) has equal hours, so it compares 45 > 30 and returns
        // true; equal times return false.
        if (hourOfDay > hour) {
            return true;
        } else if (hour == hourOfDay) return minuteOfHour > minute;
        return false;
    }

    /**
     * With the overlay filter, forceHidden is set before refresh so refresh sees it.
     */
    public final void showOverlay() {
        if (useWindowFilter) {
            windowFilter.refresh();
        } else {
            overlayFilter.forceHidden = true;
            overlayFilter.refresh();
        }
    }

    public final boolean isInProtectionTime() {
        // Both times are read as "HH:mm" strings; a value without a colon or with non-digits makes
        // the parsing below throw.
        String turnOnTime = DensityUtils.getProtectionStartTime(this);
        String endTime = DensityUtils.getProtectionEndTime(this);
        Calendar cal = Calendar.getInstance();
        int calHour = cal.get(Calendar.HOUR_OF_DAY);
        int calMin = cal.get(Calendar.MINUTE);
        String[] turnOn = turnOnTime.split(":");
        int turnOnHour = Integer.valueOf(turnOn[0]);
        int turnOnMin = Integer.valueOf(turnOn[1]);
        String[] endDate = endTime.split(":");
        int endHour = Integer.valueOf(endDate[0]);
        int endMin = Integer.valueOf(endDate[1]);
        // This branch is taken when end is later than start, e.g. 08:00 to 18:00; at 12:00 start
        // is not later than now and 18:00 is later, so it returns true. Start is inclusive and end
        // exclusive.
        if (isTimeAfter(turnOnHour, turnOnMin, endHour, endMin)) {
            if (isTimeAfter(calHour, calMin, turnOnHour, turnOnMin)) {
                return false;
            } else return isTimeAfter(calHour, calMin, endHour, endMin);
        } else {
            // Range wraps past midnight; equal start and end means no range.
            if (turnOnHour != endHour || turnOnMin != endMin) {
                // Example 22:00 to 07:00: at 23:00 start is not later than now, so true; at 06:00
                // end is later, so true; at 12:00 both tests fail, so false.
                return !isTimeAfter(calHour, calMin, turnOnHour, turnOnMin) ||
                        isTimeAfter(calHour, calMin, endHour, endMin);
            }
        }
        return false;
    }

    public final void showDrawOverlayPermissionDialog() {
        // Uses the theme from AppUtils, and the only button opens the overlay permission flow
        // through DrawOverlayDialogClickListener.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, AppUtils.getDialogTheme(this));
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.request_draw_over_app);
        builder.setPositiveButton(R.string.got_it, new DrawOverlayDialogClickListener(this, 1));
        Drawable backgroundDrawable = builder.getBackground();
        // Rounds corners to 28 dp in pixels using the system density, e.g. density 2.75 gives 77
        // px; other background types keep their shape.
        if (backgroundDrawable instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) backgroundDrawable)
                    .setCornerSize((int) (28 * Resources.getSystem().getDisplayMetrics().density));
        }
        builder.show();
    }

    public final void showXiaomiPermissionDialog() {
        // A one-element array so the click listener and the dismiss listener share one mutable
        // flag by reference.
        final boolean[] neverShowAgain = {false};
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, AppUtils.getDialogTheme(this));
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.set_popup_window_perm_on_xiaomi_text);
        builder.setPositiveButton(R.string.got_it, new OverlayPermissionClickListener(this, neverShowAgain));
        builder.setOnDismissListener(new SidebarDismissListener(this, neverShowAgain, 0));
        builder.show();
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isOn) {
        // Unchecking the switch in a permission branch calls this method again with the switch
        // off, which saves the disabled state, hides the filter and broadcasts false.
        if (button == eyeProtectionSwitch) {
            protectionEnabled = eyeProtectionSwitch.isChecked();
            // On Xiaomi devices with MIUI above 8 or Android 7 or later, the MIUI popup permission
            // is checked before the general overlay permission below.
            if (protectionEnabled && TextUtils.equals("Xiaomi", Build.BRAND)) {
                if ((DeviceBarHelper.getMiuiVersion() > 8 || DeviceBarHelper.isNougatOrLater) && !DeviceBarHelper.isOpAllowed(this)) {
                    showXiaomiPermissionDialog();
                    eyeProtectionSwitch.setChecked(false);
                    return;
                }
            }
            if (protectionEnabled && DeviceBarHelper.isNougatOrLater && !DisplayUtils.canDrawOverlays(this)) {
                showDrawOverlayPermissionDialog();
                eyeProtectionSwitch.setChecked(false);
                return;
            }
            DensityUtils.setEyeProtection(this, protectionEnabled);
            if (protectionEnabled) {
                if (useWindowFilter) windowFilter.refresh();
                else overlayFilter.showOverlay();
            } else {
                if (useWindowFilter) windowFilter.hide();
                else overlayFilter.removeOverlay();
            }

            Intent intent = new Intent();
            intent.setAction("action_update_tools_view_eye_protection");
            intent.putExtra("eyeProtection", protectionEnabled);
            // Limits the broadcast to this app's own package.
            intent.setPackage(this.getPackageName());
            sendBroadcast(intent);
        } else if (button == timingSwitch) {
            boolean isTiming = timingSwitch.isChecked();
            if (isTiming && TextUtils.equals("Xiaomi", Build.BRAND)) {
                if (DeviceBarHelper.getMiuiVersion() > 8 || DeviceBarHelper.isNougatOrLater) {
                    if (!DeviceBarHelper.isOpAllowed(this)) {
                        showXiaomiPermissionDialog();
                        timingSwitch.setChecked(false);
                        return;
                    }
                }
            }
            if (isTiming && DeviceBarHelper.isNougatOrLater && !DisplayUtils.canDrawOverlays(this)) {
                showDrawOverlayPermissionDialog();
                timingSwitch.setChecked(false);
                return;
            }

            // commit writes synchronously, so the saved timing flag is on disk before the filter
            // is shown.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_protection_timing", isTiming).commit();
            if (isTiming) showOverlay();
            // Checking the eye switch here runs the eye protection branch above, with its
            // permission checks, only if the switch was not already on.
            if (isTiming && isInProtectionTime()) {
                eyeProtectionSwitch.setChecked(true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.eye_protection_mode);
        eyeProtectionSwitch = findViewById(R.id.eye_protection_switch);
        // Listeners are attached before the switches are restored below, so restoring them runs
        // onCheckedChanged; that is why the filters must be assigned before the setChecked calls.
        eyeProtectionSwitch.setOnCheckedChangeListener(this);
        timingSwitch = findViewById(R.id.eye_protection_timing_switch);
        timingSwitch.setOnCheckedChangeListener(this);

        turnOnTimeLayout = findViewById(R.id.eye_turn_on_time);
        endTimeLayout = findViewById(R.id.eye_end_time);
        turnOnTimeText = findViewById(R.id.eye_turn_on_tv);
        endTimeText = findViewById(R.id.eye_turn_off_tv);
        turnOnTimeLayout.setOnClickListener(new DismissClickListener(this, 0));
        endTimeLayout.setOnClickListener(new MultiActionClickListener(this, 4));

        seekBar = findViewById(R.id.eye_protection_seekBar);
        brightnessSeekBar = findViewById(R.id.eye_protection_brightness_seekBar);

        // MIUI 8 below Android 7.1 uses the window filter instead of the overlay.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && DeviceBarHelper.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25) {
            windowFilter = ToastOverlay.getInstance(this);
            overlayFilter = null;
            useWindowFilter = true;
        } else {
            overlayFilter = EyeProtectionOverlay.getInstance(this);
            windowFilter = null;
            useWindowFilter = false;
        }

        int progress = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_eye_protection_color", 64);
        // Stored level 0 to 255 becomes a percentage, e.g. the default 64 gives 6400 / 255 = 25 in
        // integer math.
        seekBar.setProgress(progress * 100 / 255);
        // Listens only after the restore, so opening the screen neither stores the level again nor
        // shows the filter.
        seekBar.setOnSeekBarChangeListener(this);
        float brightness = PreferenceManager.getDefaultSharedPreferences(this).getFloat("pref_eye_protection_brightness", 0.f);
        // Stored brightness is a dim amount, so progress is its inverse; the default 0 gives
        // progress 100.
        brightnessSeekBar.setProgress((int) ((1 - brightness) * 100));
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        boolean isOn = DensityUtils.isEyeProtectionEnabled(this);
        eyeProtectionSwitch.setChecked(isOn);
        protectionEnabled = isOn;
        boolean isTiming = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_protection_timing", false);
        timingSwitch.setChecked(isTiming);
        String turnOnTime = DensityUtils.getProtectionStartTime(this);
        turnOnTimeText.setText(turnOnTime);
        String endTime = DensityUtils.getProtectionEndTime(this);
        endTimeText.setText(endTime);

        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getResources().getString(R.string.eye_protection_mode));
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(false);
            // getIdentifier returns 0 when the platform has no such id, so the lookup is skipped
            // then.
            int homeUpAId = Resources.getSystem().getIdentifier("up", "id", "android");
            if (homeUpAId > 0) {
                // Any failure here, such as a missing view or one that is not an ImageView, leaves
                // the default home icon.
                try {
                    ImageView homeUp = this.getWindow().findViewById(homeUpAId);
                    homeUp.setImageResource(R.drawable.back);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // 17 dp in pixels, e.g. 51 px at density 3, applied to the left and right.
                    int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17F, displayMetrics));
                    if (DeviceBarHelper.isNougatOrLater) homeUp.setPadding(padding, 0, padding, 0);
                    else homeUp.setPadding(padding, 0, padding, 0);
                } catch (Exception ignored) {}
            }
            supportActionBar.setElevation(0);
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            Window window = this.getWindow();
            int statusBarColor = ContextCompat.getColor(this, R.color.eye_protection_bg_color);
            actionBar.getHeight();
            try {
                // Translucent flags must be cleared and system bar backgrounds enabled for the
                // status and navigation bar colors to take effect; NoSuchMethodError covers
                // platforms without these setters.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
                window.setNavigationBarColor(statusBarColor);
            } catch (Exception | NoSuchMethodError ignore) {}
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.eye_protection_bg_color)));
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == this.seekBar) {
            // Example: progress 25 gives 255 * 0.25 = 63.75, stored as 63, and 63 / 2.55 = 24.7
            // passes level 24 to colorForLevel.
            int value = (int) (255 * ((float) progress / 100));
            PreferenceStore.getInstance(this).putInt(value, PreferenceStore.getPreferencesName(this), "pref_eye_protection_color");
            if (useWindowFilter) {
                // Creates and shows the window filter view on the first change, so the slider
                // previews the tint even when the filter was off.
                if (windowFilter.overlayView == null) {
                    windowFilter.createView();
                    windowFilter.show();
                }
                windowFilter.overlayView.setBackgroundColor(ToastOverlay.colorForLevel((int) (value / 2.55)));
            } else {
                if (overlayFilter.overlayView == null
                        || overlayFilter.windowManager == null
                        || overlayFilter.layoutParams == null) {
                    // Builds the overlay when any of its view, window manager or layout params is
                    // missing, before it is colored.
                    overlayFilter.createOverlay();
                }
                overlayFilter.overlayView.setBackgroundColor(EyeProtectionOverlay.colorForLevel((int) (value / 2.55)));
            }
        } else if (seekBar == this.brightnessSeekBar) {
            // Dimming is the inverse of progress with a floor of 0.09, e.g. progress 40 gives 0.6
            // and progress 95 gives 0.09 instead of 0.05.
            float brightness = Math.max(0.09f, (100 - progress) * 1.0f / 100);
            PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
            String fileName = PreferenceStore.getPreferencesName(this);
            SharedPreferences.Editor editor = preferenceStore.getEditor(fileName);
            ((HashMap) preferenceStore.cache).put(fileName, 0);
            preferenceStore.putValueAndCommit(editor, "pref_eye_protection_brightness", brightness);
            if (useWindowFilter) {
                WindowManager.LayoutParams layoutParams = windowFilter.layoutParams;
                if (layoutParams != null) {
                    layoutParams.dimAmount = brightness;
                    FrameLayout floatingLayout = windowFilter.overlayView;
                    // updateViewLayout is called only while the view is shown, since the window
                    // manager rejects views that are not attached; otherwise the new dim amount
                    // stays in the params for the next show.
                    if (floatingLayout != null && windowFilter.visible) {
                        windowFilter.windowManager.updateViewLayout(floatingLayout, layoutParams);
                    }
                }
            } else {
                WindowManager.LayoutParams layoutParams = overlayFilter.layoutParams;
                if (layoutParams != null) {
                    layoutParams.dimAmount = brightness;
                    FrameLayout floatingLayout = overlayFilter.overlayView;
                    // Same rule as the window filter, using overlayAttached as the shown state.
                    if (floatingLayout != null && overlayFilter.overlayAttached) {
                        overlayFilter.windowManager.updateViewLayout(floatingLayout, layoutParams);
                    }
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar up button closes the screen, and the item is still passed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
