/*
 * Bluetooth tile: getStat reports 1 when the default adapter exists and is enabled and 0
 * otherwise, and the icon array is indexed by that value. onCreate draws the current state and
 * registers a receiver for adapter state changes, which redraws through getStat and onStatChange;
 * onDestroy unregisters it. onTap does not redraw, so the new icon arrives with the state-change
 * broadcast.
 */
package com.gallerio.launcher.switchwidget.switchtemplate;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.switchwidget.SettingSwitchActivity;
import com.gallerio.launcher.switchwidget.SwitchTemplate;

import app.wallpaper3.AppUtils;

import gardelia.ContextUtils;

import listener.SwitchDialogClickListener;

public final class BluetoothSwitch extends SwitchTemplate {

    private final BroadcastReceiver blueTooth = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            onStatChange(getStat());
        }
    };

    private ImageView img;
    private final int[] icons = { R.drawable.switch_bluetooth_off, R.drawable.switch_bluetooth_on };

    public BluetoothSwitch(SettingSwitchActivity settingSwitchActivity) {
        super(settingSwitchActivity);
        name = settingSwitchActivity.getResources().getString(R.string.switch_bluetoothswitch);
    }

    @Override
    @SuppressLint({"NewApi", "MissingPermission"})
    public final int getStat() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, and that reads as off.
        if (defaultAdapter == null) {
            return 0;
        }
        return defaultAdapter.isEnabled() ? 1 : 0;
    }

    @Override
    public final void onStatChange(int i) {
        img.setImageResource(icons[i]);
    }

    @Override
    @SuppressLint({"SetTextI18n", "NewApi"})
    public final void onTap() {
        // The target is the inverse of the current state: on (1) gives 0, off (0) gives 1.
        int netWorkSwitchStat = getStat() == 1 ? 0 : 1;
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            try {
                // On Android 12 and later, a nonzero result from
                // ContextUtils.checkBluetoothPermission shows a notice dialog instead of toggling;
                // its positive button gets a SwitchDialogClickListener built with this switch and
                // 0.
                if (Utilities.ATLEAST_S && ContextUtils.checkBluetoothPermission(getContext()) != 0) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), AppUtils.getDialogTheme(getContext()));
                    builder.setTitle(R.string.notice_title)
                            .setMessage(R.string.access_bluetooth_permission_tip)
                            .setPositiveButton(R.string.got_it, new SwitchDialogClickListener(this, 0))
                            .setNegativeButton(R.string.later, null);
                    builder.show();
                } else {
                    // enable and disable only start the change; the adapter reports the result
                    // later through the STATE_CHANGED broadcast.
                    if (netWorkSwitchStat == 1) {
                        defaultAdapter.enable();
                    } else {
                        defaultAdapter.disable();
                    }
                }
            } catch (Exception e) {
            }
            // This runs after the dialog path, the toggle path and a swallowed exception alike, so
            // the stored stat records the requested state, not the adapter's actual one.
            super.setStat(netWorkSwitchStat);
        }
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void onCreate(ImageView imageView) {
        int netWorkSwitchStat = getStat();
        img = imageView;
        imageView.setImageResource(icons[netWorkSwitchStat]);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // Flag 2 is ContextCompat.RECEIVER_EXPORTED, which lets the system's STATE_CHANGED
        // broadcast reach this receiver.
        ContextCompat.registerReceiver(getContext(),blueTooth, intentFilter, 2);
    }

    @Override
    public final void onDestroy() {
        this.getContext().unregisterReceiver(blueTooth);
    }
}
