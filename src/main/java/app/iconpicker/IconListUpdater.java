/*
 * Swaps a finished icon list into ChangeIconSelectActivity's adapter. When the activity is not
 * finishing, it replaces the items while locked on the list, hides the loading view (8 is
 * View.GONE), and either refreshes the list or, when found is false, shows a short toast and
 * closes the activity.
 */
package app.iconpicker;

import android.widget.Toast;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.parallax.R;

import java.util.ArrayList;

public final class IconListUpdater implements Runnable {
   public final ChangeIconSelectActivity activity;
   public final ArrayList icons;
   public final boolean found;

   public IconListUpdater(ChangeIconSelectActivity activity, ArrayList icons, boolean found) {
      this.activity = activity;
      this.icons = icons;
      this.found = found;
   }

   public final void run() {
      if (!this.activity.isFinishing()) {
         synchronized (this.activity.adapter.items) {
            this.activity.adapter.items.clear();
            this.activity.adapter.items.addAll(this.icons);
         }

         this.activity.loadingView.setVisibility(8);
         if (this.found) {
            this.activity.adapter.notifyDataSetChanged();
         } else {
            Toast.makeText(this.activity, R.string.sorry_can_not_find_icon_pack, 0).show();
            this.activity.finish();
         }
      }

   }
}
