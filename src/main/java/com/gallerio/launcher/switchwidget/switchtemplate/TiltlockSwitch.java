/*
 * Drives one of four quick-setting tiles, chosen by switchMode: auto-rotate (0), brightness level
 * (1), screen-off timeout (2) and airplane mode (3). The constructor fixes the icon array, the
 * change listener and the label for the mode. getStat reads Settings.System and turns the value
 * into an index into icons. onCreate must run first: it stores the ImageView, paints the current
 * icon and registers the listener, which later repaints through onStatChange. onTap computes the
 * next state and hands it to setStat, which writes the setting when write permission is granted;
 * onDestroy unregisters the listener.
 */
package com.gallerio.launcher.switchwidget.switchtemplate;

import app.util.LauncherHelper;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.switchwidget.SettingSwitchActivity;
import com.gallerio.launcher.switchwidget.SwitchTemplate;

public final class TiltlockSwitch extends SwitchTemplate
{
    /**
     * Selects the setting this instance controls. Every overridden method switches on it, and the
     * constructor sets up modes 0 to 3.
     */
    public final int switchMode;
    /**
     * Drawable ids indexed by the stat value; for example, brightness stat 2 shows
     * switch_brightness_high.
     */
    private final int[] icons;
    /**
     * Holds a ContentObserver in modes 0 to 2 and an AirplaneSwitchReceiver in mode 3, so onCreate
     * and onDestroy cast it according to switchMode. Modes 0 and 2 clear it after unregistering.
     */
    private Object autoRotateObserver;
    /**
     * Set only in onCreate. onStatChange dereferences it without a check, while the observers'
     * repaint branch skips when it is still null.
     */
    private ImageView img;

    public TiltlockSwitch(SettingSwitchActivity activity, int switchMode)
    {
        super(activity);
        this.switchMode = switchMode;
        switch (switchMode) {
            case 0:
            default:
                this.icons = new int[] { R.drawable.switch_auto_rotate_off, R.drawable.switch_auto_rotate_on };
                // Callbacks run on the Looper of the thread that builds this Handler. The constant
                // mode field picks the branch of the shared onChange body; here only stat 0 or 1
                // is forwarded to onStatChange.
                this.autoRotateObserver = new ContentObserver(new Handler())
                {
                    final int mode = 0;
                    @Override
                    public final void onChange(boolean selfChange) {
                        switch (mode) {
                            case 0: {
                                super.onChange(selfChange);
                                TiltlockSwitch activity = TiltlockSwitch.this;
                                int stat = activity.getStat();
                                if (stat != 0) {
                                    if (stat == 1) {
                                        activity.onStatChange(1);
                                    }
                                } else {
                                    activity.onStatChange(0);
                                }
                                break;
                            }
                            case 1:
                                switch (TiltlockSwitch.this.getStat())
                                {
                                    default:
                                        break;
                                    case 0:
                                        TiltlockSwitch.this.onStatChange(0);
                                        break;
                                    case 1:
                                        TiltlockSwitch.this.onStatChange(1);
                                        break;
                                    case 2:
                                        TiltlockSwitch.this.onStatChange(2);
                                        break;
                                    case 3:
                                        TiltlockSwitch.this.onStatChange(3);
                                }
                                break;
                        default: {
                            super.onChange(selfChange);
                            TiltlockSwitch switchTemplate = TiltlockSwitch.this;
                            int stat = switchTemplate.getStat();
                            if (TiltlockSwitch.getImg(switchTemplate) != null) {
                                TiltlockSwitch.getImg(switchTemplate).setImageResource(TiltlockSwitch.getIcons(switchTemplate)[stat]);
                            }
                            break;
                        }
                        }
                    }
                    

                };
                this.name = activity.getResources().getString(R.string.switch_tiltlockswitch);
                break;
            case 1:
                this.icons = new int[] { R.drawable.switch_brightness_low, R.drawable.switch_brightness_middle, R.drawable.switch_brightness_high, R.drawable.switch_brightness_auto };
                // With mode 1 the observer forwards stats 0 to 3, covering the four brightness
                // icons; any other value leaves the icon unchanged.
                this.autoRotateObserver = new ContentObserver(new Handler())
                {
                    final int mode = 1;
                    @Override
                    public final void onChange(boolean selfChange) {
                        switch (mode) {
                            case 0: {
                                super.onChange(selfChange);
                                TiltlockSwitch activity = TiltlockSwitch.this;
                                int stat = activity.getStat();
                                if (stat != 0) {
                                    if (stat == 1) {
                                        activity.onStatChange(1);
                                    }
                                } else {
                                    activity.onStatChange(0);
                                }
                                break;
                            }
                            case 1:
                                switch (TiltlockSwitch.this.getStat())
                                {
                                    default:
                                        break;
                                    case 0:
                                        TiltlockSwitch.this.onStatChange(0);
                                        break;
                                    case 1:
                                        TiltlockSwitch.this.onStatChange(1);
                                        break;
                                    case 2:
                                        TiltlockSwitch.this.onStatChange(2);
                                        break;
                                    case 3:
                                        TiltlockSwitch.this.onStatChange(3);
                                }
                                break;
                        default: {
                            super.onChange(selfChange);
                            TiltlockSwitch switchTemplate = TiltlockSwitch.this;
                            int stat = switchTemplate.getStat();
                            if (TiltlockSwitch.getImg(switchTemplate) != null) {
                                TiltlockSwitch.getImg(switchTemplate).setImageResource(TiltlockSwitch.getIcons(switchTemplate)[stat]);
                            }
                            break;
                        }
                        }
                    }
                    

                };
                this.name = activity.getResources().getString(R.string.switch_brightnessswitch);
                break;
            case 2:
                this.icons = new int[] { R.drawable.switch_screentimeout_10s, R.drawable.switch_screentimeout_30s, R.drawable.switch_screentimeout_1m, R.drawable.switch_screentimeout_5m, R.drawable.switch_screentimeout_10m, R.drawable.switch_screentimeout_infinity };
                // With mode 2 the default branch runs: it repaints straight from icons through the
                // static accessors and does nothing while the image view is not yet attached.
                this.autoRotateObserver = new ContentObserver(new Handler())
                {
                    final int mode = 2;
                    @Override
                    public final void onChange(boolean selfChange) {
                        switch (mode) {
                            case 0: {
                                super.onChange(selfChange);
                                TiltlockSwitch activity = TiltlockSwitch.this;
                                int stat = activity.getStat();
                                if (stat != 0) {
                                    if (stat == 1) {
                                        activity.onStatChange(1);
                                    }
                                } else {
                                    activity.onStatChange(0);
                                }
                                break;
                            }
                            case 1:
                                switch (TiltlockSwitch.this.getStat())
                                {
                                    default:
                                        break;
                                    case 0:
                                        TiltlockSwitch.this.onStatChange(0);
                                        break;
                                    case 1:
                                        TiltlockSwitch.this.onStatChange(1);
                                        break;
                                    case 2:
                                        TiltlockSwitch.this.onStatChange(2);
                                        break;
                                    case 3:
                                        TiltlockSwitch.this.onStatChange(3);
                                }
                                break;
                        default: {
                            super.onChange(selfChange);
                            TiltlockSwitch switchTemplate = TiltlockSwitch.this;
                            int stat = switchTemplate.getStat();
                            if (TiltlockSwitch.getImg(switchTemplate) != null) {
                                TiltlockSwitch.getImg(switchTemplate).setImageResource(TiltlockSwitch.getIcons(switchTemplate)[stat]);
                            }
                            break;
                        }
                        }
                    }
                    

                };
                this.name = activity.getResources().getString(R.string.switch_screentimeoutswitch);
                break;
            case 3:
                this.icons = new int[] { R.drawable.switch_air_off, R.drawable.switch_air_on };
                // Airplane mode uses a broadcast receiver instead of a settings observer; onCreate
                // registers it for the AIRPLANE_MODE action.
                this.autoRotateObserver = new AirplaneSwitchReceiver(this);
                this.name = activity.getResources().getString(R.string.switch_airplaneswitch);
                break;
        }
    }

    /**
     * Static accessors let the anonymous observers reach the private icons and img fields of the
     * enclosing instance.
     */
    public static int[] getIcons(TiltlockSwitch switchTemplate) {
        return switchTemplate.icons;
    }

    public static ImageView getImg(TiltlockSwitch switchTemplate) {
        return switchTemplate.img;
    }

    @Override
    public final String getName() {
        // Every mode, including airplane mode through the default label, returns the label the
        // constructor loaded.
        switch (switchMode) {
            case 0:
            default:
            case 1:
            case 2:
                return this.name;
        }
    }

    @Override
    public final int getStat() {
        // -1 is the starting value for modes 1 and 2 and stays in place when no setting is read.
        int i = -1;
        switch (this.switchMode)
        {
        case 0:
            // If accelerometer_rotation is missing, the tile reports auto-rotate as on (1).
            i = 1;
            try
            {
                int k = Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation");
                i = k;
            }
            catch (Settings.SettingNotFoundException e)
            {
                e.printStackTrace();
            }
            return i;
        case 1:
            try
            {
                // In manual mode the level picks a bucket: 128 is above 96 and at most 160, giving
                // 1 (middle), while 200 gives 2 (high).
                int j = Settings.System.getInt(getContext().getContentResolver(), "screen_brightness_mode");
                // in automatic mode the brightness stays -1 and maps to the auto icon
                if (j != 1) {
                    i = Settings.System.getInt(getContext().getContentResolver(), "screen_brightness");
                }
                // A manual level of 0 also lands here and shows the auto icon.
                if (i <= 0) {
                    return 3;
                }
                if (i <= 96) {
                    return 0;
                }
                if (i <= 160) {
                    return 1;
                }
                if (i > 160) {
                    return 2;
                }
            }
            catch (Settings.SettingNotFoundException e)
            {
                e.printStackTrace();
            }
            // Reached only when a setting lookup throws.
            return super.getStat();
        case 2:
            i = -1;
            try
            {
                int k = Settings.System.getInt(getContext().getContentResolver(), "screen_off_timeout");
                i = k;
            }
            catch (Settings.SettingNotFoundException e)
            {
                e.printStackTrace();
            }
            // Milliseconds become whole seconds by truncating division, so 30000 gives 30 and
            // index 1, and 300000 gives index 3.
            int seconds = i / 1000;
            // Zero, or a negative second count, shows the infinity icon; for example, -2000 ms
            // gives -2 seconds.
            if ((seconds < 0) || (i == 0)) {
                return 5;
            }
            if (seconds <= 10) {
                return 0;
            }
            if (seconds <= 30) {
                return 1;
            }
            if (seconds <= 60) {
                return 2;
            }
            if (seconds <= 300) {
                return 3;
            }
            // Anything above five minutes, such as 600000 ms, maps to the ten-minute icon.
            return 4;
        default:
            // Airplane mode defaults to 0. A missing setting makes parseInt throw
            // NumberFormatException on null, which is swallowed here.
            int j = 0;
            try
            {
                int k = Integer.parseInt(Settings.System.getString(getContext().getContentResolver(), "airplane_mode_on")); 
                j = k;
            }
            catch (NumberFormatException e) {}
            return j;
        }
    }

    @Override
    public final void onCreate(ImageView imageView) {
        switch (this.switchMode) {
            default:
                // The default branch serves airplane mode and casts the field to a
                // BroadcastReceiver.
                this.img = imageView;
                imageView.setImageResource(this.icons[getStat()]);
                ContextCompat.registerReceiver(getContext(), (BroadcastReceiver)autoRotateObserver,
                        new IntentFilter("android.intent.action.AIRPLANE_MODE"), ContextCompat.RECEIVER_EXPORTED);
                break;

            case 0:
                this.img = imageView;
                int i = getStat();
                imageView.setImageResource(this.icons[i]);
                // The observer is registered with notifyForDescendants set to true, so changes
                // under this URI also trigger it.
                getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, (ContentObserver)autoRotateObserver);
                break;
            case 1:
                this.img = imageView;
                imageView.setImageResource(this.icons[getStat()]);
                ContentResolver contentResolver = getContext().getContentResolver();
                Uri uri = Settings.System.getUriFor("screen_brightness");
                ContentObserver observer = (ContentObserver)autoRotateObserver;
                contentResolver.registerContentObserver(uri, true, observer);
                // The level URI and the mode URI both go to the same observer, so switching to
                // automatic also repaints. setStat additionally notifies the level URI after
                // writing.
                getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), true, observer);
                break;
            case 2:
                this.img = imageView;
                int j = getStat();
                imageView.setImageResource(this.icons[j]);
                try
                {
                    // Registration errors are swallowed, which leaves the tile static if the
                    // timeout setting cannot be observed.
                    getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_off_timeout"), true, (ContentObserver)autoRotateObserver);
                }
                catch (Exception e) {}
                break;
        }
    }

    @Override
    public final void onDestroy() {
        switch (this.switchMode) {
            case 0:
                ContentObserver observer = (ContentObserver)this.autoRotateObserver;
                // Clearing the field after unregistering makes a repeated onDestroy a no-op in
                // this mode.
                if (observer != null)
                {
                    getContext().getContentResolver().unregisterContentObserver(observer);
                    observer = null;
                    this.autoRotateObserver = observer;
                }
                break;
            case 1:
                // Brightness unregisters once, because the one observer covers both URIs
                // registered in onCreate.
                getContext().getContentResolver().unregisterContentObserver((ContentObserver)this.autoRotateObserver);
                break;
            case 2:
                ContentObserver timeoutObserver = (ContentObserver)this.autoRotateObserver;
                if (timeoutObserver != null)
                {
                    try
                    {
                        getContext().getContentResolver().unregisterContentObserver((ContentObserver)this.autoRotateObserver);
                        timeoutObserver = null;
                        this.autoRotateObserver = timeoutObserver;
                    }
                    catch (Exception e) {}
                }
                break;
            default:
                // Airplane mode unregisters the receiver that onCreate registered in its default
                // branch.
                getContext().unregisterReceiver((BroadcastReceiver)autoRotateObserver);
        }
    }

    @Override
    public final void onStatChange(int stat) {
        switch (this.switchMode)
        {
        default:
            this.img.setImageResource(this.icons[stat]);
            break;
        case 0:
            this.img.setImageResource(this.icons[stat]);
            break;
        case 1:
            this.img.setImageResource(this.icons[stat]);
            break;
        case 2:
            // Only the timeout mode bounds-checks, dropping stats outside 0 to 5; the other modes
            // index icons directly.
            if ((stat < 0) || (stat >= this.icons.length)) {
                return;
            }
            this.img.setImageResource(this.icons[stat]);
        }
    }

    @Override
    public final void onTap() {
        int i = 1;
        switch (this.switchMode)
        {
        default:
            // Toggles 0 to 1 and 1 to 0 through setStat; any other stat changes nothing.
            i = getStat();
            if (i != 0) {
                if (i == 1) {
                    setStat(0);
                }
            }
            else
            {
                setStat(1);
            }
            break;
        case 0:
            i = getStat();
            if (i != 0) {
                if (i == 1) {
                    setStat(0);
                }
            }
            else
            {
                setStat(1);
            }
            break;
        case 1:
            // Brightness cycles low, middle, high, auto and back to low.
            switch (getStat())
            {
            case 0:
                setStat(1);
                break;
            case 1:
                setStat(2);
                break;
            case 2:
                setStat(3);
                break;
            case 3:
                setStat(0);
            }
            break;
        case 2:
            // The next index wraps: from 5 (never), (1+5)%6 = 0, which selects 10 seconds.
            int next = (1 + getStat()) % this.icons.length;
            if (LauncherHelper.checkWritePermission(getContext()))
            {
                // timeout in seconds for each icon; -1 means never
                switch (next)
                {
                case 0:
                    i = 10;
                    break;
                case 1:
                    i = 30;
                    break;
                case 2:
                    i = 60;
                    break;
                case 3:
                    i = 300;
                    break;
                case 4:
                    i = 600;
                    break;
                default:
                    i = -1;
                }
                // For "never" on API 23 and later the setting gets 0, which getStat reads back as
                // index 5. Earlier versions get -1000.
                if ((i < 0) && (Build.VERSION.SDK_INT >= 23)) {
                    Settings.System.putInt(getContext().getContentResolver(), "screen_off_timeout", 0);
                }
                else
                {
                    Settings.System.putInt(getContext().getContentResolver(), "screen_off_timeout", i * 1000);
                }
                // The icon is repainted here only when the setting was written; the base state is
                // updated below either way.
                onStatChange(next);
            }
            super.setStat(next);
        }
    }

    @Override
    public void setStat(int stat)
    {
        switch (this.switchMode)
        {
        default:
            super.setStat(stat);
            break;
        case 0:
            // Without write permission nothing is written, but the base state still changes.
            if (LauncherHelper.checkWritePermission(getContext()))
            {
                if (stat == 1)
                {
                    // Only when auto-rotate is being turned on is the current display rotation
                    // saved to user_rotation, before accelerometer_rotation is written.
                    int i = ((WindowManager)getContext().getSystemService("window")).getDefaultDisplay().getRotation();
                    Settings.System.putInt(getContext().getContentResolver(), "user_rotation", i);
                }
                if (stat == 1) {
                    Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", 1);
                } else {
                    Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", 0);
                }
            }
            super.setStat(stat);
            break;
            case 1:
                if (LauncherHelper.checkWritePermission(getContext()))
                {
                    // Stat 0 sets manual mode with level 64, stat 1 gives 128 and stat 2 gives
                    // 192. Stat 3 sets automatic mode and still writes level 1, because i keeps
                    // its start value.
                    int i = 1;
                    switch (stat)
                    {
                    case 1:
                        i = 128;
                        break;
                    case 2:
                        i = 192;
                        break;
                    case 3:
                        Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 1);
                        break;
                    case 0:
                        Settings.System.putInt(getContext().getContentResolver(), "screen_brightness_mode", 0);
                        i = 64;
                        break;
                    }
                    Settings.System.putInt(getContext().getContentResolver(), "screen_brightness", i);
                    Uri uri = Settings.System.getUriFor("screen_brightness");
                    // The explicit notifyChange on the level URI makes the registered observer
                    // repaint.
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                super.setStat(stat);
                break;
            case 3:
                // The base state is updated before the setting write and the broadcast, so it
                // changes even if those fail.
                super.setStat(stat);
                Settings.System.putInt(getContext().getContentResolver(), "airplane_mode_on", stat);
                Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                boolean enabled = false;
                if (stat == 1) {
                    enabled = true;
                }
                // The boolean state extra is true only for stat 1.
                intent.putExtra("state", enabled);
                try
                {
                    getContext().sendBroadcast(intent);
                }
                catch (Exception e)
                {
                    // fall back to the wireless settings screen
                    Intent settingsIntent = new Intent("android.settings.WIRELESS_SETTINGS").setFlags(268435456);
                    Context context = getContext();
                    if (Utilities.ATLEAST_T);
                    // The wireless settings activity is started directly when it resolves, and a
                    // successful start returns. Otherwise a chooser for the same intent is tried,
                    // and its failure is ignored.
                    ComponentName component = settingsIntent.resolveActivity(context.getPackageManager());
                    if (component != null)
                    {
                        settingsIntent.setComponent(component);
                        try
                        {
                            context.startActivity(settingsIntent);
                            return;
                        }
                        catch (Exception e1) {}
                    }
                    Intent chooser = Intent.createChooser(settingsIntent, "");
                    try
                    {
                        context.startActivity(chooser);
                    }
                    catch (Exception e2) {}
                }
                break;
        }
    }
}
