/*
 * Checkbox listener for the settings screen that stores the label toggle on the activity, passes
 * it to the adapter and redraws the preview.
 */
package app.freestyle;

import android.widget.CompoundButton;

import com.midelor.freestyle.FreeStyleSettingActivity;

import app.freestyle.widget.ItemAdapter;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FreeStyleSettingActivity activity;

    public SettingCheckListener(FreeStyleSettingActivity freeStyleSettingActivity) {
        this.activity = freeStyleSettingActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        FreeStyleSettingActivity freeStyleSettingActivity = this.activity;
        freeStyleSettingActivity.enableAppTitle = z;
        ((ItemAdapter) freeStyleSettingActivity.adapter).setShowLabels(z);
        // refresh and then invalidate make the preview show the new label setting right away.
        freeStyleSettingActivity.shapeView.refresh();
        freeStyleSettingActivity.shapeView.invalidate();
    }
}
