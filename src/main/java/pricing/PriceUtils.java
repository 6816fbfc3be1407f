/*
 * Stores the yearly subscription price under pref_year_sub_price in the default preferences.
 */
package pricing;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Keeps the yearly subscription price the store last reported, so the prime screen can show it
 * before the store answers again.
 */
public final class PriceUtils {

    private PriceUtils() {
    }

    public static void updatePrice(Context context, String price) {
        // A null or empty price is ignored, so the last price that was reported stays stored.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // apply writes to disk in the background without reporting whether it succeeded.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_year_sub_price", price).apply();
    }
}
