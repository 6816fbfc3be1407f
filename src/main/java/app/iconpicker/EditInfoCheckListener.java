/*
 * Mirrors a compound button's checked state into the activity's checked field on every change, so
 * later code reads it from that field.
 */
package app.iconpicker;

import android.widget.CompoundButton;

import com.welrovan.editlib.EditInfoActivity;

public final class EditInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final EditInfoActivity activity;

   public EditInfoCheckListener(EditInfoActivity activity) {
      this.activity = activity;
   }

   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      this.activity.checked = isChecked;
   }
}
