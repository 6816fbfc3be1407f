/*
 * Orders AppItems by label with the default-locale Collator. The collator is created once for each
 * comparator instance, so sorting follows locale rules instead of raw character codes.
 */
package com.welrovan.sidebar;

import java.text.Collator;
import java.util.Comparator;

public final class LabelComparator implements Comparator {
   public final Collator collator = Collator.getInstance();

   public LabelComparator() {
   }

   public final int compare(Object lhs, Object rhs) {
      AppItem lAppItem = (AppItem)lhs;
      AppItem rAppItem = (AppItem)rhs;
      String lLabel = lAppItem.label;
      String rLabel = rAppItem.label;
      return this.collator.compare(lLabel, rLabel);
   }
}
