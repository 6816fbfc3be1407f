/*
 * Click handler with two behaviours chosen by kind. Kind 0 reports the tapped preview's type
 * string to the popup's listener. Any other kind opens a color picker dialog that edits the value
 * stored under the given key.
 */
package com.gallerio.launcher.setting;

import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.welrovan.parallax.R;

final class QuickAction$3$1 implements View.OnClickListener {
    public final int kind;

    final Object captured;
    final Object holder;


    public QuickAction$3$1(int i, Object capturedThis, Object capturedHolder) {
        this.kind = i;
        this.captured = capturedThis;
        this.holder = capturedHolder;
    }

    @Override
    public final void onClick(View v) {
        // The captured and holder objects must match kind. Kind 0 expects the QuickAction$3
        // adapter and a QuickAction$TypeHolder, and other kinds expect an IconLayoutActivity and a
        // String key, so a mismatched pair fails at the casts.
        switch (this.kind) {
            case 0: {
                QuickAction$TypeHolder typeHolder = (QuickAction$TypeHolder) holder;

                QuickAction$3 quickAction$3 = (QuickAction$3) this.captured;
                if (QuickAction.getListener(quickAction$3.quickAction) != null) {
                    QuickAction quickAction = quickAction$3.quickAction;
                    QuickAction$onActionListener listener = QuickAction.getListener(quickAction);
                    // The holder's current adapter position indexes typeList, which addColorSelect
                    // fills in step with the drawables, so the string matches the tapped image.
                    String type = (String) quickAction$3.typeList.get(typeHolder.getBindingAdapterPosition());
                    QuickAction.getPView(quickAction);
                    QuickAction.getTarget(quickAction);
                    listener.onTypeClick(type);
                }

                break;
            }

            default: {
                int previewProgress = IconLayoutActivity.DEFAULT_INT;
                IconLayoutActivity iconLayoutActivity = (IconLayoutActivity) this.captured;
                ColorPickerPreference pickerPreference =
                        new ColorPickerPreference(iconLayoutActivity);
                pickerPreference.setKey("ui_dock_background_color");
                pickerPreference.alphaSliderEnabled = true;
                pickerPreference.hexValueEnabled = true;
                String key = (String)holder;
                // The dialog opens on the value LauncherPrefs returns for this key, and the change
                // listener is built with the same activity and key so the pick is handled for that
                // entry.
                int color = LauncherPrefs.getInt(iconLayoutActivity, R.color.hotseat_bg, key);
                pickerPreference.setPickerColor(color);
                pickerPreference.showPickerDialog();
                pickerPreference.setOnPreferenceChangeListener(new IconLayoutActivity$8(iconLayoutActivity, key));
                break;
            }
        }
    }
}
