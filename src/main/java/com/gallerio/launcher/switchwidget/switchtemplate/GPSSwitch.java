/*
 * One switch class covers two tiles chosen by mode: mode 0 is the GPS tile and mode 1 the ringer
 * tile. For GPS, the state is whether the gps provider is enabled, a ContentObserver redraws the
 * icon, and a tap opens the location settings. For the ringer, the state comes from AudioManager's
 * ringer mode, a receiver for ringer-mode broadcasts redraws the icon, and a tap cycles normal,
 * vibrate and silent. onCreate registers the listener that onDestroy removes, and the instance
 * methods cast the shared Object fields by mode.
 */
package com.gallerio.launcher.switchwidget.switchtemplate;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;
import com.gallerio.launcher.switchwidget.SettingSwitchActivity;
import com.gallerio.launcher.switchwidget.SwitchTemplate;

import app.wallpaper3.AppUtils;

import app.util4.DisplayUtils;

public final class GPSSwitch extends SwitchTemplate {

    private ImageView img;
    /**
     * Holds a LocationManager in GPS mode and an AudioManager in ringer mode, so each use casts it
     * according to mode.
     */
    private final Object mLocationManager;
    /**
     * Holds a ContentObserver in GPS mode and a WifiSwitchReceiver in ringer mode; the latter is
     * cast to BroadcastReceiver for registration.
     */
    private final Object gpsObserver;

    private final int[] icons;
    public final int mode;

    public GPSSwitch(SettingSwitchActivity settingSwitchActivity, int mode) {
        super(settingSwitchActivity);
        this.mode = mode;
        switch (mode) {
            default: {
                icons = new int[]{ R.drawable.switch_gps_off, R.drawable.switch_gps_on };
                // With a null Handler the observer has no handler thread to deliver on, hence the
                // main-looper post in onStatChange.
                this.gpsObserver = new ContentObserver(null) {
                    @Override
                    public final void onChange(boolean b) {
                        super.onChange(b);
                        onStatChange(getStat());
                    }
                };
                mLocationManager = (LocationManager) settingSwitchActivity.getSystemService("location");
                name = settingSwitchActivity.getResources().getString(R.string.switch_gpsswitch);
                break;
            }

            case 0x1: {
                // Three icons indexed by the ringer stat: 0 silent, 1 normal, 2 vibrate.
                icons = new int[]{ R.drawable.switch_ringer_off_vibrate_off, R.drawable.switch_ringer_on_vibrate_off, R.drawable.switch_ringer_off_vibrate_on };
                this.gpsObserver = new WifiSwitchReceiver(this, 1);
                this.mLocationManager = (AudioManager) settingSwitchActivity.getSystemService("audio");
                this.name = settingSwitchActivity.getResources().getString(R.string.switch_soundswitch);
                break;
            }
        }
    }

    /**
     * Called after setRingerMode throws SecurityException; it shows a notice only on Android N or
     * later when notification-policy access is not granted. The positive button dismisses the
     * dialog and opens the policy-access settings as a new task, showing a toast if that start
     * fails.
     */
    public static void showNotificationPermission(Context ctx) {
        boolean enabled = DisplayUtils.flagFour;
        @SuppressWarnings("ConstantConditions") NotificationManager nm = (NotificationManager) ctx.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !nm.isNotificationPolicyAccessGranted()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx, AppUtils.getDialogTheme(ctx));
            builder.setTitle(R.string.notice_title)
                    .setMessage(R.string.access_notification_policy_tip)
                    .setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dialog.dismiss();
                            try {
                                ctx.startActivity(intent);
                            } catch (Exception ex) {
                                AppUtils.makeToast(ctx, R.string.system_setting_open_fail, 0).show();
                            }
                        }
                    });
            builder.show();
        }
    }

    @Override
    public final String getName() {
        String result;
        switch (mode) {
            case 0x0: {
                result = name;
                break;
            }

            default: {
                result = name;
                break;
            }
        }
        return result;

    }

    @Override
    public final int getStat() {
        int result;
        switch (mode) {
            case 0x0: {
                // Returns 1 when the gps provider is enabled; any exception from the query reads
                // as 0.
                try {
                    //noinspection ConstantConditions
                    result = ((LocationManager) mLocationManager).isProviderEnabled("gps") ? 0x1 : 0x0;
                } catch (Exception e) {
                    result = 0x0;
                }
                break;
            }

            default: {
                // Maps ringer modes to icon indexes: RINGER_MODE_NORMAL (2) gives 1,
                // RINGER_MODE_VIBRATE (1) gives 2, RINGER_MODE_SILENT (0) gives 0, and any other
                // value falls back to the base class stat.
                AudioManager am = (AudioManager) mLocationManager;
                //noinspection ConstantConditions
                if (am.getRingerMode() == 2) {
                    result = 1;
                } else {
                    //noinspection ConstantConditions
                    if (am.getRingerMode() == 1) {
                        result = 2;
                    } else {
                        //noinspection ConstantConditions
                        if (am.getRingerMode() == 0) {
                            result = 0;
                        } else {
                            result = super.getStat();
                        }
                    }
                }
                break;
            }
        }
        return result;
    }

    @Override
    public final void onCreate(ImageView img) {
        switch (mode) {
            case 0x0:
                this.img = img;
                int stat = getStat();
                img.setImageResource(icons[stat]);
                // Watches the secure location_providers_allowed setting, without descendants, so a
                // location change made elsewhere redraws the tile.
                getContext().getContentResolver().registerContentObserver(android.provider.Settings.Secure.getUriFor("location_providers_allowed"), false, (ContentObserver)gpsObserver);
                break;
            default:
                this.img = img;
                int ringerStat = this.getStat();
                img.setImageResource(this.icons[ringerStat]);
                IntentFilter intentFilter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
                // Flag 2 is ContextCompat.RECEIVER_EXPORTED, so the system's ringer-mode broadcast
                // can arrive.
                ContextCompat.registerReceiver(this.getContext(),(BroadcastReceiver)this.gpsObserver, intentFilter, 2);
                break;
        }
    }

    @Override
    public final void onDestroy() {
        switch (mode) {
            case 0x0:
                if(gpsObserver != null) {
                    getContext().getContentResolver().unregisterContentObserver((ContentObserver)gpsObserver);
                }
                break;
            default: {
                // This needs a prior onCreate, because unregistering a receiver that was never
                // registered throws IllegalArgumentException.
                getContext().unregisterReceiver((BroadcastReceiver) gpsObserver);
                break;
            }
        }
    }

    @Override
    public final void onStatChange(int newStat) {
        switch (mode) {
            case 0x0: {
                // the content observer is called off the main thread
                Handler handler = new Handler(getContext().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        img.setImageResource(icons[newStat]);
                    }
                });

                break;
            }

            default: {
                img.setImageResource(icons[newStat]);
                break;
            }
        }
    }

    @Override
    public final void onTap() {

        Intent intent;
        switch (mode) {
            case 0x0: {
                intent = new Intent();
                // The GPS tile does not change the provider itself; a tap opens the location
                // source settings as a new task.
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                return;
            }
            default: {
                // Cycles the stat 1 → 2 → 0 → 1, that is normal to vibrate to silent; for example,
                // normal (1) gives next_mode 2, which sets RINGER_MODE_VIBRATE.
                int next_mode = (this.getStat() + 1) % 3;
                AudioManager am = (AudioManager) mLocationManager;
                if (next_mode == 0) {
                    try {
                        // Silent sets ringer mode 0, then turns the ringer vibrate type (0) off
                        // (0); that call sits outside the try, so it runs even after a
                        // SecurityException.
                        am.setRingerMode(0);
                    } catch (SecurityException e) {
                        showNotificationPermission(this.getContext());
                    }
                    am.setVibrateSetting(0, 0);
                } else if (next_mode == 1) {
                    try {
                        am.setRingerMode(2);
                    } catch (SecurityException e) {
                        showNotificationPermission(this.getContext());
                    }
                } else if (next_mode == 2) {
                    try {
                        // Vibrate sets RINGER_MODE_VIBRATE (1) and turns the ringer vibrate
                        // setting on (1).
                        am.setRingerMode(1);
                        am.setVibrateSetting(0, 1);
                    } catch (SecurityException e) {
                        showNotificationPermission(this.getContext());
                    }
                }
                // Stores the requested mode even when a SecurityException kept the ringer
                // unchanged; the icon is not redrawn here.
                super.setStat(next_mode);
                break;
            }
        }
    }
}
