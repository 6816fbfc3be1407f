/*
 * Gives position 0 of the grid four spans and every other position one, so the first item takes a
 * full row of four.
 */
package app.iconpicker;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.editlib.EditInfoActivity;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
   public final EditInfoActivity activity;

   public GridSpanLookup(EditInfoActivity activity) {
      this.activity = activity;
   }

   public final int getSpanSize(int position) {
      // fails fast while the adapter is not set
      this.activity.adapter.getClass();
      return position == 0 ? 4 : 1;
   }
}
