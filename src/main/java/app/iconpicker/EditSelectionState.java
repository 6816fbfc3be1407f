/*
 * Selection state shared by the option listeners: selected is -1 when nothing is chosen, and
 * adapter positions are selection plus itemOffset, which is 1.
 */
package app.iconpicker;

import com.welrovan.editlib.EditInfoActivity;

import java.util.ArrayList;

public final class EditSelectionState {
   public final EditInfoActivity activity;
   public int selected;
   public final ArrayList resourceIds;
   public final int itemOffset = 1;

   public EditSelectionState(EditInfoActivity activity) {
      this.activity = activity;
      this.selected = -1;
      this.resourceIds = new ArrayList();
   }
}
