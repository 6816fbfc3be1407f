/*
 * Runnable that, when run, has the cleaner activity load its non-system apps into the activity's
 * own packages field.
 */
package com.welrovan.sidebar;

public final class AppListLoaderRunnable implements Runnable {
   public final CleanerActivity activity;

   public AppListLoaderRunnable(CleanerActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      this.activity.getAllAppsNoSystem(this.activity.packages);
   }
}
