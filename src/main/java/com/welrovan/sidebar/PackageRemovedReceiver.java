/*
 * Broadcast receiver that takes a package-data intent, finds the app with that package name in the
 * cleaner activity, removes it from both the list and the map, and refreshes the adapter. For
 * example, a data string of package:com.a.b matches the item whose packageName is com.a.b.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

public final class PackageRemovedReceiver extends BroadcastReceiver {
   public final CleanerActivity activity;

   public PackageRemovedReceiver(CleanerActivity activity) {
      this.activity = activity;
   }

   public final void onReceive(Context context, Intent intent) {
      String data = intent.getDataString();
      // Strip the "package:" prefix
      String packageName = data.substring(8, data.length());
      Iterator iterator = this.activity.mAppsListItem.iterator();

      while(iterator.hasNext()) {
         AppItem item = (AppItem)iterator.next();
         if(item.packageName.equals(packageName)) {
            this.activity.mAppsListItem.remove(item);
            this.activity.mAppsMapItem.remove(item.packageName);
            this.activity.mInstallAdapter.notifyDataSetChanged();
            // The break must follow the removal at once. The item was removed through the list
            // rather than the iterator, so another next() would throw
            // ConcurrentModificationException.
            break;
         }
      }

   }
}
