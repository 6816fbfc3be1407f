/*
 * Builds the app drawer settings screen from preference_drawer and hosts the grid-size dialog.
 * onCreate connects the background style list to DrawerPreFragment$1 type 0 and the grid entry's
 * click to DockPreFragment$1 type 2, which calls showGridSizeDialog. It connects the drawer style
 * list to DockPreFragment$2 type 2, which reads pref_drawer_portrait_grid to enable it only for
 * the horizontal style. The dialog limits two NumberPickers to 3..12, restyles their dividers
 * through reflection and passes both pickers to DrawerGridClickListener on confirm.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.extra.preferencelib.preferences.SummaryListMDPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.setting.SettingsActivity;

import app.util.LauncherHelper;
import app.wallpaper3.AppUtils;

import java.lang.reflect.Field;

public class DrawerPreFragment extends SettingPreFragment {
    public static final int TYPE_NONE = 0;
    /**
     * Package-private so DockPreFragment$2 can enable or disable the grid entry when the drawer
     * style changes.
     */
    Preference pref_drawer_portrait_grid;
    SummaryListMDPreference pref_drawer_bg_color_style;
    private TwoStatePreference pref_enable_recent_apps_section;

    public DrawerPreFragment() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_drawer);
        LauncherAppState.getInstance(mContext)
                .getInvariantDeviceProfile().getDeviceProfile(mContext);
        pref_drawer_bg_color_style = (SummaryListMDPreference) findPreference("pref_drawer_bg_color_style");
        if (pref_drawer_bg_color_style != null) {
            LauncherHelper.getDrawerBgColor(getActivity());
            pref_drawer_bg_color_style.setOnPreferenceChangeListener(new DrawerPreFragment$1(this, 0));
        }
        pref_drawer_portrait_grid = findPreference("ui_drawer_portrait_grid");
        // Rows come first in the summary. Example: 5 rows and 4 columns read "5 x 4".
        pref_drawer_portrait_grid.setSummary(LauncherPrefs.getDrawerGridRow(getContext()) + " x " + LauncherPrefs.getDrawerGridColumn(getContext()));
        if (pref_drawer_portrait_grid != null) {
            // Type 2 makes a click on this entry open showGridSizeDialog for this fragment.
            pref_drawer_portrait_grid.setOnPreferenceClickListener(new DockPreFragment$1(this, 2));
        }

        SummaryListMDPreference ui_drawer_style = (SummaryListMDPreference)findPreference(
                "ui_drawer_style");
        if (ui_drawer_style != null) {
            ui_drawer_style.setOnPreferenceChangeListener(new DockPreFragment$2(this, 2));
        }
        pref_enable_recent_apps_section = (TwoStatePreference) findPreference("pref_enable_recent_apps_section");
        if (pref_enable_recent_apps_section != null) {
            SettingsActivity.setupPrimePreferenceClick(getContext(), pref_enable_recent_apps_section);
        }
    }

    /**
     * Replaces NumberPicker's private mSelectionDivider drawable with a solid ColorDrawable. A
     * missing or inaccessible field is only logged, and the picker keeps its default divider.
     */
    private static void setDividerColor(NumberPicker picker, int dividerColor) {
        try {
            Field selectionDividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            if (selectionDividerField != null) {
                selectionDividerField.setAccessible(true);
                selectionDividerField.set(picker, new ColorDrawable(dividerColor));
            }
        } catch (NoSuchFieldException nsfe) {
            nsfe.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        }

    }

    /* sets the selection divider height to 2 */
    private static void setNumberPickerDivider(NumberPicker picker) {
        // Scans the fields by name instead of calling getDeclaredField, so a missing field just
        // ends the loop with no exception.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 2);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // The loop stops at the first match, since the field name can occur only once in
                // one class.
                break;
            }
        }
    }

    /**
     * The fragment's context must be an Activity, because the inflater comes from a cast. Both
     * pickers start at the stored row and column counts.
     */
    public static void showGridSizeDialog(DrawerPreFragment fragment){
        LayoutInflater inflater = ((Activity) fragment.getContext()).getLayoutInflater();
        View gridOptionsView = inflater.inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowField = (NumberPicker) gridOptionsView.findViewById(R.id.picker1);

        // Rows and columns both allow 3 to 12. Example: a 5 x 4 grid can go up to 12 x 12 or down
        // to 3 x 3.
        rowField.setMaxValue(12);
        rowField.setMinValue(3);
        // The stored value is set after the range, so it is checked against 3..12 rather than the
        // picker's initial range.
        rowField.setValue(LauncherPrefs.getDrawerGridRow(fragment.getContext()));
        // The same theme_text_color resource colors both dividers.
        int colorAccent = fragment.getContext().getResources().getColor(R.color.theme_text_color);
        setDividerColor(rowField, colorAccent);
        setNumberPickerDivider(rowField);

        TextView rowText = (TextView) gridOptionsView.findViewById(R.id.title1);
        rowText.setText(R.string.row);

        NumberPicker colField = (NumberPicker) gridOptionsView.findViewById(R.id.picker2);
        colField.setMaxValue(12);
        colField.setMinValue(3);
        colField.setValue(LauncherPrefs.getDrawerGridColumn(fragment.mContext));
        setDividerColor(colField, fragment.getContext().getResources().getColor(R.color.theme_text_color));
        setNumberPickerDivider(colField);

        TextView colText = (TextView) gridOptionsView.findViewById(R.id.title2);
        colText.setText(R.string.column);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getActivity(),
                AppUtils.getDialogTheme(fragment.getActivity()));
        // Cancel has no listener and only closes the dialog, so nothing is saved on cancel. Only
        // confirm passes the two pickers to DrawerGridClickListener.
        builder.setTitle(R.string.drawer_grid)
                .setView(gridOptionsView)
                .setPositiveButton(R.string.confirm,new DrawerGridClickListener(fragment, rowField, colField))
                .setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
