/*
 * Toolbar menu listener that re-sorts the cleaner activity's app list in place, by name, code size
 * or install date, and then redraws the list.
 */
package com.welrovan.sidebar;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.welrovan.parallax.R;

public final class SortMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
   public final CleanerActivity activity;

   public SortMenuItemClickListener(CleanerActivity activity) {
      this.activity = activity;
   }

   public final boolean onMenuItemClick(MenuItem menuitem) {
      if(menuitem.getItemId() == R.id.action_sort_by_app_name) {
         this.activity.sortByName(this.activity.mAppsListItem);
      } else if(menuitem.getItemId() == R.id.action_sort_by_app_size) {
         this.activity.sortByCodeSize(this.activity.mAppsListItem);
      } else if(menuitem.getItemId() == R.id.action_sort_by_app_data_size) {
         // The menu item with the data-size id triggers the install-date sort.
         this.activity.sortByInstallDate(this.activity.mAppsListItem);
      }

      // An unknown item id skips sorting, but the adapter is still refreshed and the click is
      // still reported as handled.
      this.activity.mInstallAdapter.notifyDataSetChanged();
      return true;
   }
}
