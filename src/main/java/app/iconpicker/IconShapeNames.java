/*
 * Maps the keys 0 and 1 to two fixed name strings in a static SparseArray.
 */
package app.iconpicker;

import android.util.SparseArray;

public abstract class IconShapeNames {
   public static final SparseArray SHAPE_NAMES = new SparseArray(2);

   static {
      SHAPE_NAMES.put(0, "_all");
      SHAPE_NAMES.put(1, "icon_shape");
   }
}
