/*
 * Shows and toggles Wi-Fi as a two-state tile. The WifiManager taken from the application context
 * supplies the state, and getStat maps it to 0 or 1, the index into icons. onCreate stores the
 * ImageView, paints the current icon and registers a receiver for WIFI_STATE_CHANGED that repaints
 * via onStatChange. onDestroy unregisters that receiver, so the two calls must be paired.
 */
package com.gallerio.launcher.switchwidget.switchtemplate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.util3.FileUtils;

import com.welrovan.parallax.R;
import com.gallerio.launcher.switchwidget.SettingSwitchActivity;
import com.gallerio.launcher.switchwidget.SwitchTemplate;

public final class WifiSwitch extends SwitchTemplate
{
  private final int[] icons = { R.drawable.switch_wifi_off, R.drawable.switch_wifi_on };
  private ImageView img;
  /**
   * Only the mode 0 branch runs. It ignores intents with other actions and repaints for stat 0 or
   * 1.
   */
  private final BroadcastReceiver wifi = new BroadcastReceiver()
  {
    final int mode = 0;
    @Override
    public final void onReceive(Context context, final Intent intent)
    {
      switch (mode) {
          case 0:
              if ((intent != null) && (TextUtils.equals(intent.getAction(), "android.net.wifi.WIFI_STATE_CHANGED"))) {
                  WifiSwitch wifiSwitch = WifiSwitch.this;
                  int stat = wifiSwitch.getStat();
                  if (stat != 0) {
                      if (stat == 1) {
                          wifiSwitch.onStatChange(1);
                      }
                  } else {
                      wifiSwitch.onStatChange(0);
                  }
              }
              break;
          default:
              GPSSwitch gpsSwitch = (GPSSwitch) (SwitchTemplate) WifiSwitch.this;
              gpsSwitch.onStatChange(gpsSwitch.getStat());
              break;
      }
    }
  };
  private final WifiManager wifiManager;
  
  public WifiSwitch(SettingSwitchActivity activity)
  {
    super(activity);
    this.wifiManager = ((WifiManager)activity.getApplicationContext().getSystemService("wifi"));
    this.name = activity.getResources().getString(R.string.switch_wifiswitch);
  }
  
  @Override
  public final String getName()
  {
    return this.name;
  }
  
  @Override
  public final int getStat()
  {
    // 3 is WifiManager.WIFI_STATE_ENABLED
    if (this.wifiManager.getWifiState() != 3) {
      return 0;
    }
    return 1;
  }
  
  @Override
  public final void onCreate(ImageView imageView)
  {
    this.img = imageView;
    int i = getStat();
    this.img.setImageResource(this.icons[i]);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    ContextCompat.registerReceiver(getContext(), this.wifi, filter, ContextCompat.RECEIVER_EXPORTED);
  }
  
  @Override
  public final void onDestroy()
  {
    getContext().unregisterReceiver(this.wifi);
  }
  
  @Override
  public final void onStatChange(int stat)
  {
    // Requires onCreate to have set img first.
    this.img.setImageResource(this.icons[stat]);
  }
  
  @Override
  public final void onTap()
  {
    // When FileUtils.isApi29 is true, only the base state changes and the radio is left as it is.
    switch (getStat())
    {
    default: 
      return;
    case 0: 
      super.setStat(1);
      if (!FileUtils.isApi29) {
        this.wifiManager.setWifiEnabled(true);
      }
      return;
    case 1:
      super.setStat(0);
      if (!FileUtils.isApi29) {
        this.wifiManager.setWifiEnabled(false);
      }
      return;
    }
  }
}
