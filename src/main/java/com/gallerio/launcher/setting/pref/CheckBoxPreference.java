/*
 * Checkbox preference whose summary line shows summaryOn or summaryOff according to the checked
 * state, falls back to the plain summary, and is hidden when all of these are empty. For the key
 * "pref_set_default_launcher", when either Utilities flag is set, the summary is hidden and the
 * title is replaced with a string resource.
 */
package com.gallerio.launcher.setting.pref;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;

/**
 * A {@link android.preference.CheckBoxPreference} which can properly handle summaries.
 */
public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // All summary handling, including the title change, is skipped when the bound layout has
        // no summary view.
        if (summaryView != null) {
            boolean useDefaultSummary = true;
            final boolean checked = isChecked();
            CharSequence summaryOn = getSummaryOn();
            CharSequence summaryOff = getSummaryOff();
            // The state-specific text wins whenever it is non-empty. A checked box with an empty
            // summaryOn falls through to getSummary(), and if that is empty too the line ends up
            // GONE.
            if (checked && !TextUtils.isEmpty(summaryOn)) {
                summaryView.setText(summaryOn);
                useDefaultSummary = false;
            } else if (!checked && !TextUtils.isEmpty(summaryOff)) {
                summaryView.setText(summaryOff);
                useDefaultSummary = false;
            }
            if (useDefaultSummary) {
                final CharSequence summary = getSummary();
                if (!TextUtils.isEmpty(summary)) {
                    summaryView.setText(summary);
                    useDefaultSummary = false;
                }
            }
            final int newVisibility = useDefaultSummary ? View.GONE : View.VISIBLE;
            // Visibility is written only when it actually changes.
            if (newVisibility != summaryView.getVisibility()) {
                summaryView.setVisibility(newVisibility);
            }
            // This check runs after the visibility step, so for this key it overrides a VISIBLE
            // result with GONE.
            if (TextUtils.equals(getKey(), "pref_set_default_launcher")) {
                if (Utilities.IS_RR_LAUNCHER) {
                    summaryView.setVisibility(View.GONE);
                    if(titleView != null){
                        titleView.setText(this.getContext().getResources().getString(R.string.pref_set_default_launcher_title));
                    }
                }
                // Both flags apply the same change, so having both set gives the same result as
                // having one.
                if (Utilities.IS_GS8_LAUNCHER) {
                    summaryView.setVisibility(View.GONE);
                    if(titleView != null){
                        titleView.setText(this.getContext().getResources().getString(R.string.pref_set_default_launcher_title));
                    }
                }
            }
        }
    }
}
