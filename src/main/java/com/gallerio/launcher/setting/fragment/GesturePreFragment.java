/*
 * Builds the gesture settings screen, where clicking a gesture row opens an app chooser and each
 * row's summary shows the action stored for it. onCreate loads a layout variant, attaches click
 * listeners and fills summaries through setAllGestureSummary. For a SettingsActivity whose
 * isCharge() is false, it also routes the non-swipe gestures through setupPrimePreferenceClick.
 * onResume repeats the summary pass, so rows reflect values changed while the fragment was hidden.
 * The two static helpers are public and take the Activity explicitly, so they rely on no fragment
 * fields.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.util.LauncherHelper;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.gesture.AppChooserActivity;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.setting.SettingsActivity;

import java.net.URISyntaxException;

public class GesturePreFragment extends SettingPreFragment {

    /**
     * Each field is null when the loaded XML has no such key, so the wiring and summary code check
     * it before use.
     */
    private Preference pref_gesture_swipe_down;
    private Preference pref_gesture_swipe_up;
    private Preference pref_gesture_pinch_in;
    private Preference pref_gesture_pinch_out;
    private Preference pref_gesture_desktop_double_tap;
    private Preference pref_gesture_two_fingers_up;
    private Preference pref_gesture_two_fingers_down;
    private Preference pref_gesture_two_fingers_rotate_ccw;
    private Preference pref_gesture_two_fingers_rotate_cw;

    public GesturePreFragment() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same two build flags pick the XML here, the row layouts later in this method and the
        // list styling in onViewCreated; changing one place without the others leaves them
        // mismatched.
        boolean is_O = Utilities.IS_O_LAUNCHER;
        addPreferencesFromResource(((is_O || Utilities.IS_GS8_LAUNCHER)) ? R.xml.preference_gesture_ios : R.xml.preference_gesture);
        pref_gesture_swipe_down = findPreference("pref_gesture_swipe_down");
        if (pref_gesture_swipe_down != null) {
            // Returning false reports the click as not consumed, so the preference's default click
            // handling still runs after the chooser is started.
            pref_gesture_swipe_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(getActivity(),preference);
                    return false;
                }
            });
        }

        pref_gesture_swipe_up = findPreference("pref_gesture_swipe_up");
        if (pref_gesture_swipe_up != null) {
            pref_gesture_swipe_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(getActivity(),preference);
                    return false;
                }
            });
        }

        pref_gesture_pinch_in = findPreference("pref_gesture_pinch_in");
        if (pref_gesture_pinch_in != null) {
            pref_gesture_pinch_in.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(getActivity(),preference);
                    return false;
                }
            });
        }

        pref_gesture_pinch_out = findPreference("pref_gesture_pinch_out");
        if (pref_gesture_pinch_out != null) {
            pref_gesture_pinch_out.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(getActivity(),preference);
                    return false;
                }
            });
        }


        pref_gesture_desktop_double_tap = findPreference("pref_gesture_desktop_double_tap");
        if (pref_gesture_desktop_double_tap != null) {
            // Double tap gets its own listener class rather than the chooser listener used by the
            // other gestures.
            pref_gesture_desktop_double_tap.setOnPreferenceClickListener(new AboutPreFragment$5(this,1));
        }

        pref_gesture_two_fingers_up = findPreference("pref_gesture_two_fingers_up");
        if (pref_gesture_two_fingers_up != null) {
            pref_gesture_two_fingers_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(getActivity(),preference);
                    return false;
                }
            });
        }

        pref_gesture_two_fingers_down = findPreference("pref_gesture_two_fingers_down");
        if (pref_gesture_two_fingers_down != null) {
            pref_gesture_two_fingers_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(getActivity(),preference);
                    return false;
                }
            });
        }

        pref_gesture_two_fingers_rotate_ccw = findPreference("pref_gesture_two_fingers_rotate_ccw");
        if (pref_gesture_two_fingers_rotate_ccw != null) {
            pref_gesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(getActivity(),preference);
                    return false;
                }
            });
        }

        pref_gesture_two_fingers_rotate_cw = findPreference("pref_gesture_two_fingers_rotate_cw");
        if (pref_gesture_two_fingers_rotate_cw != null) {
            pref_gesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showAppChooserAcivity(getActivity(),preference);
                    return false;
                }
            });
        }

        // Summaries are filled only after every field is assigned, since setAllGestureSummary
        // skips any preference that is still null.
        setAllGestureSummary();

        Activity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            // Only when isCharge() returns false do the seven non-swipe gestures go through
            // setupPrimePreferenceClick; the two swipe gestures never do.
            if (!((SettingsActivity) activity).isCharge()) {
                SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_pinch_in);
                SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_pinch_out);
                SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_desktop_double_tap);
                SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_two_fingers_up);
                SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_two_fingers_down);
                SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_two_fingers_rotate_ccw);
                SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_two_fingers_rotate_cw);

                if ((is_O || Utilities.IS_GS8_LAUNCHER)) {
                    // On the flag builds these rows switch to the pro layout, and the
                    // rotate-clockwise row, the last one set, takes the _bottom variant instead.
                    pref_gesture_pinch_in.setLayoutResource(R.layout.preference_layout_pro_ios);
                    pref_gesture_pinch_out.setLayoutResource(R.layout.preference_layout_pro_ios);
                    pref_gesture_desktop_double_tap.setLayoutResource(R.layout.preference_layout_pro_ios);

                    pref_gesture_two_fingers_up.setLayoutResource(R.layout.preference_layout_pro_ios);
                    pref_gesture_two_fingers_down.setLayoutResource(R.layout.preference_layout_pro_ios);
                    pref_gesture_two_fingers_rotate_ccw.setLayoutResource(R.layout.preference_layout_pro_ios);
                    pref_gesture_two_fingers_rotate_cw.setLayoutResource(R.layout.preference_layout_pro_ios_bottom);

                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // android.R.id.list is the list view the preference fragment inflates; it is checked for
        // null before any styling.
        ListView listView = view.findViewById(android.R.id.list);
        if (listView != null) {
            listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
            // Other builds keep the default padding, background and selector, and only the divider
            // is cleared.
            if (Utilities.IS_O_LAUNCHER || Utilities.IS_GS8_LAUNCHER){
                // The 16 is in dp and is scaled by the system display density, so a density of 2.0
                // gives 32 px on the left and right.
                listView.setPadding((int) (16 * Resources.getSystem().getDisplayMetrics().density), 0, (int) (16 * Resources.getSystem().getDisplayMetrics().density), 0);
                listView.setBackgroundColor(getResources().getColor(R.color.setting_color_background));
                listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Reads each gesture's stored action id as a string and parses it. When nothing is stored, a
     * per-gesture default is used, for example "2" for swipe down and "13" for pinch in. Each id
     * is passed with a companion key formed by appending "_string" to the preference key, which
     * setGestureSummary uses to look up a chosen app record.
     */
    private void setAllGestureSummary() {
        // Action ids index straight into this array, so its order decides which label each id
        // displays.
        String[] entries = getResources().getStringArray(R.array.pref_gesture_action_entries);

        if (pref_gesture_swipe_down != null) {
            int actionID = Integer.parseInt(LauncherPrefs.getStringCustomDefault(getActivity(), "pref_gesture_swipe_down", "2"));
            // If setGestureSummary throws, for example because the id is at or past the end of
            // entries, the summary is set again with id 0, which shows the first entry.
            try {
                setGestureSummary(getActivity(), actionID, "pref_gesture_swipe_down_string", pref_gesture_swipe_down, entries);
            } catch (Exception e) {
                setGestureSummary(getActivity(), 0, "pref_gesture_swipe_down_string", pref_gesture_swipe_down, entries);
            }
        }

        if (pref_gesture_swipe_up != null) {
            int actionID = Integer.parseInt(LauncherPrefs.getStringCustomDefault(getActivity(), "pref_gesture_swipe_up", "5"));
            try {
                setGestureSummary(getActivity(), actionID, "pref_gesture_swipe_up_string", pref_gesture_swipe_up, entries);
            } catch (Exception e) {
                setGestureSummary(getActivity(), 0, "pref_gesture_swipe_up_string", pref_gesture_swipe_up, entries);
            }
        }

        if (pref_gesture_pinch_in != null) {
            int actionID = Integer.parseInt(LauncherPrefs.getStringCustomDefault(getActivity(), "pref_gesture_pinch_in", "13"));
            try {
                setGestureSummary(getActivity(), actionID, "pref_gesture_pinch_in_string", pref_gesture_pinch_in, entries);
            } catch (Exception e) {
                setGestureSummary(getActivity(), 0, "pref_gesture_pinch_in_string", pref_gesture_pinch_in, entries);
            }
        }

        if (pref_gesture_pinch_out != null) {
            int actionID = Integer.parseInt(LauncherPrefs.getStringCustomDefault(getActivity(), "pref_gesture_pinch_out", "0"));
            try {
                setGestureSummary(getActivity(), actionID, "pref_gesture_pinch_out_string", pref_gesture_pinch_out, entries);
            } catch (Exception e) {
                setGestureSummary(getActivity(), 0, "pref_gesture_pinch_out_string", pref_gesture_pinch_out, entries);
            }
        }

        if (pref_gesture_desktop_double_tap != null) {
            int actionID = Integer.parseInt(LauncherPrefs.getStringCustomDefault(getActivity(), "pref_gesture_desktop_double_tap", "13"));
            try {
                setGestureSummary(getActivity(), actionID, "pref_gesture_desktop_double_tap_string", pref_gesture_desktop_double_tap, entries);
            } catch (Exception e) {
                setGestureSummary(getActivity(), 0, "pref_gesture_desktop_double_tap_string", pref_gesture_desktop_double_tap, entries);
            }
        }

        if (pref_gesture_two_fingers_up != null) {
            int actionID = Integer.parseInt(LauncherPrefs.getStringCustomDefault(getActivity(), "pref_gesture_two_fingers_up", "1"));
            try {
                setGestureSummary(getActivity(), actionID, "pref_gesture_two_fingers_up_string", pref_gesture_two_fingers_up, entries);
            } catch (Exception e) {
                setGestureSummary(getActivity(), 0, "pref_gesture_two_fingers_up_string", pref_gesture_two_fingers_up, entries);
            }
        }

        if (pref_gesture_two_fingers_down != null) {
            int actionID = Integer.parseInt(LauncherPrefs.getStringCustomDefault(getActivity(), "pref_gesture_two_fingers_down", "0"));
            try {
                setGestureSummary(getActivity(), actionID, "pref_gesture_two_fingers_down_string", pref_gesture_two_fingers_down, entries);
            } catch (Exception e) {
                setGestureSummary(getActivity(), 0, "pref_gesture_two_fingers_down_string", pref_gesture_two_fingers_down, entries);
            }
        }

        if (pref_gesture_two_fingers_rotate_ccw != null) {
            int actionID = Integer.parseInt(LauncherPrefs.getStringCustomDefault(getActivity(), "pref_gesture_two_fingers_rotate_ccw", "0"));
            try {
                setGestureSummary(getActivity(), actionID, "pref_gesture_two_fingers_rotate_ccw_string", pref_gesture_two_fingers_rotate_ccw, entries);
            } catch (Exception e) {
                setGestureSummary(getActivity(), 0, "pref_gesture_two_fingers_rotate_ccw_string", pref_gesture_two_fingers_rotate_ccw, entries);
            }
        }

        if (pref_gesture_two_fingers_rotate_cw != null) {
            int actionID = Integer.parseInt(LauncherPrefs.getStringCustomDefault(getActivity(), "pref_gesture_two_fingers_rotate_cw", "0"));
            try {
                setGestureSummary(getActivity(), actionID, "pref_gesture_two_fingers_rotate_cw_string", pref_gesture_two_fingers_rotate_cw, entries);
            } catch (Exception e) {
                setGestureSummary(getActivity(), 0, "pref_gesture_two_fingers_rotate_cw_string", pref_gesture_two_fingers_rotate_cw, entries);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reading here picks up values changed while another activity, such as the chooser
        // opened from a click, was in front.
        setAllGestureSummary();
    }

    /**
     * Picks a summary by action id. Id 7 reads an app record saved under keyString, id 8 reads a
     * shortcut intent saved under the preference's own key, and any other id shows
     * entries[actionID] directly.
     */
    public static void setGestureSummary(Activity activity, int actionID, String keyString, Preference item, String[] entries) {
        // a chosen app that is hidden shows the first entry instead of its name
        String stringHideApps = LauncherHelper.getHideAppsPkg(activity);
        // Hidden package names are kept as one semicolon-separated string; splitting it gives the
        // list compared below.
        String[] hideApps = stringHideApps.split(";");
        if (actionID == 7) {
            // The record is an array: element 0 is compared with the hidden package names and
            // element 2 becomes the display label.
            String[] extraString = LauncherHelper.initStringData(LauncherHelper.getGestureAppsPkg(activity, keyString));
            if (extraString != null) {
                // Any exception here, such as a record with fewer than three elements, is
                // swallowed and leaves the previous summary in place.
                try {
                    for (int i = 0 ; i < hideApps.length ; i++) {
                        if (TextUtils.equals(hideApps[i], extraString[0])) {
                            item.setSummary(entries[0]);
                            return;
                        }
                    }
                    item.setSummary(extraString[2]);
                } catch (Exception e) {
                }
            }
        } else {
            String entrie;
            if (actionID == 8){
                // Unlike the id 7 branch, the lookup key here is item.getKey(), not keyString.
                String shortcutIntent = LauncherHelper.getShortcutIntent(activity, item.getKey());
                try {
                    Intent intent = null;
                    // The stored string is parsed as an intent URI and the label comes from its
                    // "shortcut_extra_name" extra. Both a missing extra and a URISyntaxException
                    // fall back to entries[8].
                    intent = Intent.parseUri(shortcutIntent, 0);
                    entrie = intent.getStringExtra("shortcut_extra_name");
                    if (entrie == null) {
                        entrie = entries[actionID];
                    }
                } catch (URISyntaxException e) {
                    entrie = entries[actionID];
                }
            } else {
                entrie = entries[actionID];
            }
            // Every id other than 7 reaches this line, while the id 7 path sets no summary when no
            // record is stored.
            item.setSummary(entrie);
        }
    }

    /**
     * Starts AppChooserActivity with "fling_gesture" fixed at 0. The preference key is added under
     * "preference_key" only when it is non-null.
     */
    public static void showAppChooserAcivity(Activity activity, Preference preference) {
        String preferrenceKey = preference.getKey();
        int gesture = AppChooserActivity.FLING_GESTURE_NONE;
        Intent intent = new Intent(activity, AppChooserActivity.class);
        intent.putExtra("fling_gesture", 0);
        if(preferrenceKey != null) {
            intent.putExtra("preference_key", preferrenceKey);
        }
        activity.startActivity(intent);
    }

}
