/*
 * Touch listener for an app row's info icon that opens the system app-details settings screen for
 * that row's package through a chooser.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

public final class AppInfoTouchListener implements View.OnTouchListener {
   public final CleanerAdapter adapter;
   public final AppItem appItem;

   public AppInfoTouchListener(CleanerAdapter adapter, AppItem appItem) {
      this.adapter = adapter;
      this.appItem = appItem;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      // Action 0 is MotionEvent.ACTION_DOWN, so the settings screen opens as soon as the finger
      // lands; other actions return false and are not consumed.
      if(event.getAction() == 0) {
         try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", this.appItem.packageName, (String)null);
            intent.setData(uri);
            Intent launcher = Intent.createChooser(intent, "");
             this.adapter.activity.startActivity(launcher);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return true;
      } else {
         return false;
      }
   }
}
