/*
 * Holds one mode-name entry, mapping key 0 to the string "_all".
 */
package app.lookup;

import android.util.SparseArray;

public abstract class ModeNames {

  public static final SparseArray<String> modeNames;

  static {
    SparseArray<String> names = new SparseArray<String>(1);
    names.put(0, "_all");
    modeNames = names;
  }
}
