/*
 * Static table mapping the integer key 0 to the name _all.
 */
package com.welrovan.sidebar;

import android.util.SparseArray;

public abstract class SparseKeyNames {
   public static final SparseArray sparseKeyNames = new SparseArray(1);

   static {
      sparseKeyNames.put(0, "_all");
   }
}
