/*
 * Comparator over BaseAd objects that ranks them by comparing each source string with the
 * preferred source held in config.e.
 */
package ads;

import android.text.TextUtils;

import com.android.billingclient.api.o0_2;

import java.util.Comparator;

public final class AdSourceComparator implements Comparator {
   public final o0_2 config;

   public AdSourceComparator(o0_2 config) {
      this.config = config;
   }

   // ads from the preferred source sort first
   @Override
   public final int compare(Object first, Object second) {
      BaseAd firstAd = (BaseAd)first;
      BaseAd secondAd = (BaseAd)second;
      boolean sameSource = TextUtils.equals(firstAd.source, secondAd.source);
      short result = 0;
      // Example: with config.e equal to fb, an fb ad against one of another source gives -1, the
      // reverse order gives 1, and two fb ads give 0.
      if (sameSource) {
         return 0;
      } else {
         Object preferred = this.config.e;
         if (TextUtils.equals(firstAd.source, (String)preferred)) {
            result = -1;
         } else {
            result = 1;
         }

         return result;
      }
   }
}
