/*
 * Answers every message by telling the cleaner activity's install adapter to redraw its list, and
 * reports the message as handled.
 */
package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Message;

public final class AdapterNotifyCallback implements Handler.Callback {
   public final CleanerActivity activity;

   public AdapterNotifyCallback(CleanerActivity activity) {
      this.activity = activity;
   }

   public final boolean handleMessage(Message message) {
      this.activity.mInstallAdapter.notifyDataSetChanged();
      return true;
   }
}
