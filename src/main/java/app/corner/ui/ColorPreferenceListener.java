/*
 * Saves a newly picked corner color and redraws the corners when the color preference changes.
 */
package app.corner.ui;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import rounded.corners.roundcorner.MainActivity;

import app.wallpaper3.AppUtils;

public final class ColorPreferenceListener implements Preference.OnPreferenceChangeListener {
        public final MainActivity activity;

        public ColorPreferenceListener(final MainActivity act) {
            activity = act;
        }

        @Override
        public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
            MainActivity act = activity;
            int currentColor = AppUtils.getCornerColor(act.getApplicationContext());
            // newValue must be an Integer; any other type throws ClassCastException.
            int chosenColor = ((Integer) newValue).intValue();
            // Picking the current color stores nothing and skips the redraw; both paths return
            // true, so the preference accepts the value either way.
            if (currentColor == chosenColor) {
                return true;
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act.getApplicationContext());
            prefs.edit().putInt("pref_corner_color", chosenColor).commit();
            // Only the third flag is set here, while the radius listener sets the second and the
            // selection listener the first.
            act.cornerManager.refreshCorner(false, false, true);
            return true;
        }
    }
