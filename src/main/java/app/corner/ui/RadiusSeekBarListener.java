/*
 * Saves the corner radius and redraws the corners each time the seek bar moves, then shows the new
 * value in the label.
 */
package app.corner.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import rounded.corners.roundcorner.MainActivity;

public final class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public final MainActivity activity;
        public final TextView label;

        public RadiusSeekBarListener(final MainActivity host, final TextView tv) {
            activity = host;
            label = tv;
        }

        @Override
        public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            MainActivity act = activity;
            // This runs for programmatic changes too, since fromUser is ignored; each step commits
            // the radius synchronously before refreshCorner is called with only its second flag
            // set.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act.getApplicationContext());
            prefs.edit().putInt("pref_corner_radius", progress).commit();
            act.cornerManager.refreshCorner(false, true, false);
            label.setText(String.valueOf(progress));
        }

        @Override
        public final void onStartTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(final SeekBar seekBar) {
        }
    }
