/*
 * One click listener class serves several unrelated views: the constructor stores a type code, an
 * owner and a data object, and onClick switches on the type to decide how both are cast. Type 0
 * saves an eye protection end time from a time picker. Type 1 opens a calendar intent or asks for
 * calendar permission. Type 2 moves the selected effect layer up one place, type 3 opens the
 * search screen for a keyword, and any other type launches a recent app. Each cast only succeeds
 * when owner and data match what that type expects.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.internal.ads.d;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.sidebar.view.OSCalendarView;
import com.tortadex.edit.BaseConfigDialog;
import com.tortadex.edit.LayerAdapter;
import com.tortadex.preview.PreviewActivity;
import com.example.search.SearchActivity;
import com.tortadex.views.AutoLineBreakLayout;
import com.umeng.analytics.MobclickAgent;

import app.util4.DisplayUtils;
import app.live.BaseEffectView;
import app.live.EffectSlot;
import presets.PresetSettingsCallback;
import com.gallerio.launcher.AppInfo;
import launcher.cards.RecentAppsAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

public final class SidebarActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 3 have their own cases and any other value falls through
     * to the recent app launch.
     */
    public final int type;

    /**
     * Object the branch acts on, cast per type: EyeProtectionActivity for 0, OSCalendarView for 1,
     * BaseConfigDialog for 2, AutoLineBreakLayout for 3, RecentAppsAdapter otherwise.
     */
    public final Object owner;

    /**
     * Branch payload, cast per type: MaterialTimePicker, Intent, LayerAdapter, keyword String or
     * AppInfo.
     */
    public final Object data;

    public SidebarActionClickListener(int type, Object owner, Object data) {
        this.type = type;
        this.owner = owner;
        this.data = data;
    }

    /**
     * Follows the chain of base contexts while each is a ContextWrapper and returns the first
     * Activity found; returns null when a context that is not a wrapper is reached first.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object data = this.data;
        Object owner = this.owner;
        switch (this.type) {
            case 0:
                // store the chosen end time of the eye protection period
                NumberFormat format = new DecimalFormat("00");
                // The "00" pattern pads each part to two digits, so hour 7 and minute 5 become
                // "07:05".
                int hour = ((MaterialTimePicker) data).getHour();
                int minute = ((MaterialTimePicker) data).getMinute();
                String str = format.format(hour) + ":" + format.format(minute);
                int off = EyeProtectionActivity.OFF;
                EyeProtectionActivity eyeProtectionActivity = (EyeProtectionActivity) owner;
                eyeProtectionActivity.showOverlay();
                eyeProtectionActivity.endTimeText.setText(str);
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(eyeProtectionActivity).edit();
                // commit writes synchronously, so the new end time is stored before the calls
                // below run.
                edit.putString("pref_protection_end_time", str).commit();
                eyeProtectionActivity.showOverlay();
                // The main switch is only turned on when now falls inside the period and timed
                // protection is on; otherwise it is left as it is.
                if (eyeProtectionActivity.isInProtectionTime() && eyeProtectionActivity.timingSwitch.isChecked()) {
                    eyeProtectionActivity.eyeProtectionSwitch.setChecked(true);
                    return;
                }
                return;
            case 1:
                // ask for the calendar permission first, otherwise open the calendar
                boolean requiresPermission = DisplayUtils.flagAndroidM;
                OSCalendarView calendarView = (OSCalendarView) owner;
                // Permission is only requested when DisplayUtils.flagAndroidM is set and the check
                // returns a non-zero value; a context that is not itself an Activity is unwrapped
                // with findActivity, and nothing is requested if no Activity is found.
                if (requiresPermission && d.a(calendarView.getContext()) != 0) {
                    if (calendarView.getContext() instanceof Activity) {
                        d.o((Activity) calendarView.getContext(), new String[]{"android.permission.READ_CALENDAR"});
                        return;
                    } else {
                        Activity hostActivity = findActivity(calendarView.getContext());
                        if (hostActivity != null) {
                            d.o(hostActivity, new String[]{"android.permission.READ_CALENDAR"});
                        }
                        return;
                    }
                }
                try {
                    // Any exception from starting the activity is swallowed, so a failed launch
                    // leaves the click without effect.
                    calendarView.getContext().startActivity((Intent) data);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 2:
                // move the selected layer one step up
                BaseConfigDialog baseConfigDialog = (BaseConfigDialog) owner;
                BaseEffectView currentLayer = baseConfigDialog.currentLayer;
                if (currentLayer != null) {
                    // If the current layer is missing, index is -1, previous is -2 and the move is
                    // skipped; at index 0 there is nothing above, so nothing changes either.
                    int index = baseConfigDialog.layers.indexOf(currentLayer);
                    if (baseConfigDialog.layers.size() > 0) {
                        int previous = index - 1;
                        if (previous >= 0) {
                            EffectSlot effectItem = (EffectSlot) baseConfigDialog.effects.get(index);
                            EffectSlot previousItem = (EffectSlot) baseConfigDialog.effects.get(previous);
                            ArrayList syncLayers = baseConfigDialog.syncLayers;
                            // syncLayers may hold the slots in another order, so both slots are
                            // located with indexOf and swapped there as well; for index 2, effects
                            // and layers then swap positions 2 and 1.
                            Collections.swap(syncLayers, syncLayers.indexOf(effectItem), baseConfigDialog.syncLayers.indexOf(previousItem));
                            Collections.swap(baseConfigDialog.effects, index, previous);
                            Collections.swap(baseConfigDialog.layers, index, previous);
                            ((LayerAdapter) data).notifyDataSetChanged();
                        }
                    }
                }
                return;
            case 3:
                // Nothing happens when the layout has no callback; the callback target is cast to
                // PreviewActivity and starts the search from there.
                PresetSettingsCallback presetSettingsCallback = ((AutoLineBreakLayout) owner).callback;
                if (presetSettingsCallback != null) {
                    Context previewActivity = (PreviewActivity) presetSettingsCallback.target;
                    Intent searchIntent = new Intent(previewActivity, SearchActivity.class);
                    searchIntent.putExtra("key_word", (String) data);
                    searchIntent.putExtra("is_tab", true);
                    previewActivity.startActivity(searchIntent);
                    return;
                }
                return;
            default:
                // An AppInfo with no intent is ignored entirely, including the analytics event.
                Intent intent = ((AppInfo) data).intent;
                if (intent != null) {
                    try {
                        ((RecentAppsAdapter) owner).context.startActivity(intent);
                    } catch (Exception e) {
                        Context context = ((RecentAppsAdapter) owner).context;
                        // Toast duration 1 is LENGTH_LONG; after a failed launch the event is
                        // still recorded and the keyboard still hidden below.
                        Toast.makeText(context, "App not found", 1).show();
                    }
                    MobclickAgent.onEvent(((RecentAppsAdapter) owner).context, "search_click_recent");
                    // This cast requires the adapter's context to be an Activity; the keyboard is
                    // hidden only when some view has focus.
                    View currentFocus = ((Activity) ((RecentAppsAdapter) owner).context).getCurrentFocus();
                    if (currentFocus != null) {
                        ((InputMethodManager) ((RecentAppsAdapter) owner).context.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
