/*
 * Click listener for the uninstall button. It starts an uninstall for every checked app in the
 * cleaner activity's list, or shows a prompt toast when no app is checked.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welrovan.parallax.R;

import java.util.Iterator;

public final class UninstallClickListener implements View.OnClickListener {
   public final CleanerActivity activity;

   public UninstallClickListener(CleanerActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View v) {
      boolean selected = false;
      Iterator iterator = this.activity.mAppsListItem.iterator();

      while(iterator.hasNext()) {
         AppItem item = (AppItem)iterator.next();
         if(item.checked) {
            selected = true;
            // Each checked item gets its own uninstallAPK call during the same click, so selecting
            // several apps issues several uninstall requests one after another.
            this.activity.uninstallAPK(item.packageName);
         }
      }

      if(!selected) {
         Toast.makeText((Context)this.activity, R.string.please_select_unstall, Toast.LENGTH_SHORT).show();
      }

   }
}
