/*
 * A single comparator that picks one of four orderings by its mode, which is fixed at
 * construction. AppItems sort newest install first; AppEntries sort flagged first, then by
 * collated label, then by component; ThemeItems sort by descending theme id; Particles sort by
 * ascending y. Modes 1 and 2 share the AppEntry ordering, and every mode above 3 uses the Particle
 * ordering. The sorted elements must be the type the mode expects, or the cast throws
 * ClassCastException.
 */
package com.welrovan.sidebar;

import android.content.ComponentName;

import app.model.index.AppEntry;
import app.model.index.IndexerRegistry;
import app.evritia.Particle;
import model.ThemeItem;

import java.text.Collator;
import java.util.Comparator;

public final class AppSortComparator implements Comparator {
   public final int mode;

   public AppSortComparator(int mode) {
      this.mode = mode;
   }

   public final int compare(Object o1, Object o2) {
      switch(this.mode) {
         case 0:
            return this.compareBySortKey(o1, o2);
         case 1:
         case 2:
            return this.compareAppEntries(o1, o2);
         case 3:
             return this.compareThemeRank(o1, o2);
         default:
             return this.compareParticleY(o1, o2);
      }
   }

   private int compareBySortKey(Object _lhs, Object _rhs) {

      AppItem lhs = (AppItem) _lhs;
      AppItem rhs = (AppItem) _rhs;

      try {
         // Comparing rhs to lhs reverses the natural order, so later install dates come first. Any
         // exception, such as one from a null date, makes the pair compare equal.
         return (rhs).installDate.compareTo((lhs).installDate);
      } catch (Exception e) {
         return 0;
      }
   }

   private int compareAppEntries(Object _lhs, Object _rhs) {
      AppEntry lhs = (AppEntry) _lhs;
      AppEntry rhs = (AppEntry) _rhs;

      if (lhs.flagged != rhs.flagged) {
         return lhs.flagged ? -1 : 1;
      }

      ComponentName lComponent = lhs.component;
      // A null component sorts before a non-null one, and two null components compare equal
      // without looking at titles.
      if (lComponent == null) {
         return rhs.component == null ? 0 : -1;
      }

      ComponentName rComponent = rhs.component;
      if (rComponent == null) {
          return 1;
      }

      String labelLhs = lhs.title == null ? "" : lhs.title.trim();
      String labelRhs = rhs.title == null ? "" : rhs.title.trim();
      if (labelLhs.length() == 0) {
         labelLhs = "";
      } else {
         // Titles whose first character is not an ASCII letter are replaced by the registry's
         // indexed label before collation. An empty or all-blank title stays empty.
         if (!labelLhs.substring(0, 1).matches("[a-zA-Z]+")) {
            labelLhs = IndexerRegistry.getInstance().getIndexedLabel(labelLhs);
         }
      }
      if (labelRhs.length() == 0) {
         labelRhs = "";
      } else {
         if (!labelRhs.substring(0, 1).matches("[a-zA-Z]+")) {
            labelRhs = IndexerRegistry.getInstance().getIndexedLabel(labelRhs);
         }
      }

      int ret = Collator.getInstance().compare(labelLhs, labelRhs);
      // When the collated labels are equal, the component names decide, so distinct components
      // never compare as 0.
      if (ret == 0) {
         return lComponent.compareTo(rComponent);
      }
      return ret;
   }

   private int compareThemeRank(Object _lhs, Object _rhs) {

      ThemeItem lhs = (ThemeItem) _lhs;
      ThemeItem rhs = (ThemeItem) _rhs;

      // Subtracting lhs from rhs puts higher theme ids first; for example, ids 5 and 9 give 4, so
      // 9 sorts ahead.
      return rhs.themeId - lhs.themeId;

   }

   private int compareParticleY(Object _lhs, Object _rhs) {

      Particle lhs = (Particle) _lhs;
      Particle rhs = (Particle) _rhs;

      float ly = lhs.y;
      float ry = rhs.y;
      return ly > ry ? 1 : (ly < ry ? -1 : 0);

   }
}
