/*
 * Named option with a default value, identified by key alone: equals and hashCode use only the
 * key, so options with equal keys but different defaults are equal. Options.updateDiskCacheKey
 * fills safeKeyBytes lazily, and updater decides how key and value enter a digest. create uses a
 * shared WeatherWidgetProvider as that updater.
 */
package transform;

import android.text.TextUtils;

import widget.WeatherWidgetProvider;

public final class Option {
   public static final WeatherWidgetProvider DEFAULT_UPDATER = new WeatherWidgetProvider();
   public final String key;
   public volatile byte[] safeKeyBytes;
   public final Object value;
   public final KeyUpdater updater;

   public Option(String key, Object value, KeyUpdater updater) {
      // A null or empty key is rejected with IllegalArgumentException.
      if (!TextUtils.isEmpty(key)) {
         this.key = key;
         this.value = value;
         this.updater = updater;
      } else {
         StringBuilder message = new StringBuilder("Must not be null or empty");
         throw new IllegalArgumentException(message.toString());
      }
   }

   /**
    * Takes the value before the key, the reverse of the constructor's order.
    */
   public static Option create(Object value, String key) {
      return new Option(key, value, DEFAULT_UPDATER);
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof Option) {
         Option that = (Option)other;
         return this.key.equals(that.key);
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.key.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Option{key='");
      return android.support.v4.media.MathStringOutlines.o(builder, this.key, "'}");
   }
}
