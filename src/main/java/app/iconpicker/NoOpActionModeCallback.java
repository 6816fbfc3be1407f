/*
 * Action mode callback that never starts a mode: onCreateActionMode returns false, so the system
 * cancels the mode and shows no menu, and the other callbacks do nothing.
 */
package app.iconpicker;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class NoOpActionModeCallback implements ActionMode.Callback {
   public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      return false;
   }

   public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      return false;
   }

   public final void onDestroyActionMode(ActionMode mode) {
   }

   public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      return false;
   }
}
