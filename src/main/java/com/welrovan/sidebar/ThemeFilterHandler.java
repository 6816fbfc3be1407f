/*
 * A Handler whose behavior is fixed by an integer mode chosen at construction. Each mode serves a
 * different owner, which is stored in target. Mode 0 loads an AppItem's icon and label for a
 * CleanerActivity and posts a refresh. Mode 1 forwards messages to a wrapped Handler and ignores
 * BadTokenException. Mode 2 filters a NewThemeTabActivity's themes by its selected tags and
 * replies with message 7. Every other mode, including 3 from the cropper constructor, shows a
 * toast for wallpaper success or failure. The target's type must match the mode, or the cast
 * throws.
 */
package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;

import tasks.ResetRunnable;
import model.ThemeItem;
import app.wallpaper2.WallpaperUtils;

import java.util.ArrayList;

public final class ThemeFilterHandler extends Handler {

   public final int mode;
   public Object target;

   /**
    * This constructor selects mode 1 but leaves target null, so target must hold a Handler before
    * the first message arrives.
    */
   public ThemeFilterHandler() {
      super();
      this.mode = 1;
   }

   public ThemeFilterHandler(AppCompatActivity target, Looper looper, int mode) {
      super(looper);
      this.mode = mode;
      this.target = target;
   }

   public ThemeFilterHandler(WallpaperCropperActivity target) {
      super();
      this.mode = 3;
      this.target = target;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch (this.mode) {
         case 0: {
            // Load icon and label of an app item, then refresh on the UI side
            super.handleMessage(msg);
            AppItem item = (AppItem) msg.obj;
            ResolveInfo resolveInfo = item.resolveInfo;
            CleanerActivity activity = (CleanerActivity) this.target;
            // The icon and label are loaded on this handler's looper. The list refresh is posted
            // separately to the activity's handler through ResetRunnable.
            item.icon = resolveInfo.loadIcon(activity.getPackageManager());
            item.label = item.resolveInfo.loadLabel(activity.getPackageManager()).toString();
            CleanerActivity.getHandler(activity).post(new ResetRunnable(this, 2));
            return;
         }
         case 1:
            try {
               ((Handler) this.target).handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {}
            return;
         case 2:
            // Keep only themes that carry every selected tag
            if (msg.what == 6) {
               ArrayList matches = new ArrayList<>();
               NewThemeTabActivity activity = (NewThemeTabActivity) this.target;
               for (ThemeItem theme : (ArrayList<ThemeItem>) activity.allThemes) {
                  ArrayList tags = theme.tags;
                  int matchedCount = 0;
                  // For example, if labels a and b are selected, tags a, b, c count 2 of 2 and the
                  // theme is kept, while the single tag a counts 1 of 2 and the theme is dropped.
                  // With no labels selected the count is 0 of 0, so every theme is kept.
                  for (int i = 0; i < activity.selectedLabels.size(); i++) {
                     if (tags.contains((String) activity.selectedLabels.get(i))) {
                        matchedCount++;
                     }
                  }
                  if (matchedCount == activity.selectedLabels.size()) {
                     matches.add(theme);
                  }
               }
               // filteredThemes is cleared and refilled rather than replaced, so anything holding
               // a reference to that list sees the new contents.
               activity.filteredThemes.clear();
               activity.filteredThemes.addAll(matches);
               Message reply = Message.obtain();
               reply.what = 7;
               // Message 7 goes to downloadReceiver only after filteredThemes has been refilled. A
               // message other than 6 does nothing in this mode.
               activity.downloadReceiver.sendMessage(reply);
            }
            return;
         default: {
            int what = msg.what;
            WallpaperCropperActivity activity = (WallpaperCropperActivity) this.target;
            // Code 1001 hides the progress bar and shows the failure toast with duration argument
            // 0, and 1002 shows the success toast with duration argument 1. Every message,
            // whatever its code, then reaches the base handler.
            if (what == 1001) {
               ((ProgressBar) activity.findViewById(R.id.progressBar1)).setVisibility(View.INVISIBLE);
               WallpaperUtils.makeCompatResToast(activity.getApplicationContext(), R.string.error_set_wallpaper_fail, 0).show();
            }
            if (msg.what == 1002) {
               WallpaperUtils.makeCompatResToast(activity.getApplicationContext(), R.string.set_wallpaper_success, 1).show();
            }
            super.handleMessage(msg);
            return;
         }
      }
   }
}
