/*
 * Maps each data-binding layout tag string to its layout resource id, here the single app-list
 * item layout.
 */
package app.lookup;

import com.welrovan.parallax.R;

import java.util.HashMap;

public abstract class LayoutIds {

  public static final HashMap<String, Integer> layoutIds;

  static {
    HashMap<String, Integer> result = new HashMap<String, Integer>(1);
    result.put("layout/lib_applist_item_layout_0", R.layout.lib_applist_item_layout);
    layoutIds = result;
  }
}
