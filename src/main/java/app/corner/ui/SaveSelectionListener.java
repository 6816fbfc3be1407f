/*
 * Saves which corners are selected when the dialog button is pressed, then redraws the corners.
 */
package app.corner.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import rounded.corners.roundcorner.MainActivity;

public final class SaveSelectionListener implements DialogInterface.OnClickListener {
        public final MainActivity activity;
        public final CornerItemAdapter holder;

        public SaveSelectionListener(final MainActivity act, final CornerItemAdapter adapterRef) {
            activity = act;
            holder = adapterRef;
        }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            StringBuffer sb = new StringBuffer();
            // Each flag is written followed by a comma, so the flags true, false, true, true are
            // stored as true,false,true,true, with a trailing comma.
            for (Boolean isSelected : holder.checked) {
                sb.append(isSelected);
                sb.append(",");
            }
            String selectionString = sb.toString();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(holder.context);
            prefs.edit().putString("pref_corner_selected", selectionString).commit();
            // The selection is committed before refreshCorner runs with only its first flag set.
            activity.cornerManager.refreshCorner(true, false, false);
        }
    }
