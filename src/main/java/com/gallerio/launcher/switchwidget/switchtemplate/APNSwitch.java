/*
 * Mobile-data tile: shows an on or off icon from whether the mobile network is connected, and a
 * tap opens the system data-roaming settings rather than toggling anything. onCreate stores the
 * view, draws the current state and registers a connectivity-change receiver, which redraws
 * through getStat and onStatChange on each broadcast. onDestroy unregisters that receiver, so it
 * must follow onCreate.
 */
package com.gallerio.launcher.switchwidget.switchtemplate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;
import com.gallerio.launcher.LauncherApplication;
import com.gallerio.launcher.switchwidget.SettingSwitchActivity;
import com.gallerio.launcher.switchwidget.SwitchTemplate;

public final class APNSwitch extends SwitchTemplate {

    private final BroadcastReceiver mobileData = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            onStatChange(getStat());
        }
    };
    private final ConnectivityManager manager;
    /**
     * Indexed by the value from getStat: 0 picks the off icon and 1 the on icon.
     */
    private final int[] icons = { R.drawable.switch_network_off, R.drawable.switch_network_on };
    private ImageView img;

    public APNSwitch(SettingSwitchActivity settingSwitchActivity) {
        super(settingSwitchActivity);
        manager = (ConnectivityManager) settingSwitchActivity.getSystemService("connectivity");
        name = settingSwitchActivity.getResources().getString(R.string.switch_apnswitch);
    }

    @Override
    public void onStatChange(int stat) {
        img.setImageResource(icons[stat]);
    }

    @Override
    public void onTap() {
        getStat();
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        // The first start uses the application context without FLAG_ACTIVITY_NEW_TASK; if that
        // throws, the same intent is retried with the flag, and a second failure is only logged.
        try {
            LauncherApplication.getContext().startActivity(intent);
        } catch (Exception e) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LauncherApplication.getContext().startActivity(intent);
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getStat() {
        int state=0;
        try {
            // Network type 0 is ConnectivityManager.TYPE_MOBILE; any exception from this query
            // leaves the state at 0, which shows the off icon.
            if(manager.getNetworkInfo(0).isConnected()){
                state=1;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    @Override
    public void onCreate(ImageView img) {
        this.img = img;
        int state = getStat();
        img.setImageResource(icons[state]);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Flag 2 is ContextCompat.RECEIVER_EXPORTED, which lets the system's connectivity
        // broadcasts reach this receiver.
        ContextCompat.registerReceiver(getContext(),mobileData, intentFilter, 2);
    }

    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(mobileData);
    }
}
