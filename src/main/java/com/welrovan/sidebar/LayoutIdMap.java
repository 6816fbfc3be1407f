/*
 * Static lookup from a layout key string to its R.layout id, holding one storage-memory entry.
 */
package com.welrovan.sidebar;

import com.welrovan.parallax.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
   public static final HashMap layoutIdByName = new HashMap(1);

   static {
      layoutIdByName.put("layout/sidebar_storage_memory_layout_0", Integer.valueOf(R.layout.sidebar_storage_memory_layout));
   }
}
