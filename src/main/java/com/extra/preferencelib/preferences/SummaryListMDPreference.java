/*
 * A ListPreference that copies the label of the chosen entry into its summary every time a value
 * is set.
 */
package com.extra.preferencelib.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list preference whose summary is the entry currently chosen.
 */
public class SummaryListMDPreference extends ListPreference {

    public SummaryListMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SummaryListMDPreference(Context context) {
        super(context);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // getEntry looks up the label paired with the new value; it is null when the value is not
        // among the entry values, and then the previous summary stays.
        CharSequence entry = getEntry();
        if (entry != null) {
            setSummary(entry);
        }
    }
}
