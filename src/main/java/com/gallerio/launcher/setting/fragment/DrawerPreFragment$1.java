/*
 * Handles preference changes for the drawer and desktop fragments, with type choosing the work.
 * Type 0 maps a drawer background style to a stored ui_drawer_color, or opens a color picker for
 * any other style. Type 1 enables the folder color entry unless the galaxy-note folder style is
 * picked. Any other type shows the overlay opacity dialog when switched on, or broadcasts the
 * change. DesktopPreFragment$5$1 saves the dialog's seek bar, and OverlayOpacityDismissListener
 * handles its dismissal.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;
import com.gallerio.launcher.setting.LauncherPrefs;

import app.wallpaper3.AppUtils;

final class DrawerPreFragment$1 implements Preference.OnPreferenceChangeListener {
    // 0: drawer background style; 1: folder style; otherwise: desktop darker overlay
    public final int type;
    /**
     * Cast to DrawerPreFragment for type 0 and to DesktopPreFragment for all other types, so each
     * type must be paired with the matching fragment.
     */
    final SettingPreFragment this$0;

    public DrawerPreFragment$1(SettingPreFragment fragment, int type) {
        this.type = type;
        this.this$0 = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (type) {
            case 0: {
                DrawerPreFragment fragment = (DrawerPreFragment) this.this$0;
                // "Light" stores the allapps_icon_text_dark_color resource, and "Dark",
                // "Transparent" and "Blur wallpaper" share one fixed color. Any other string
                // counts as a custom color.
                if (TextUtils.equals("Light", (CharSequence) newValue)) {
                    LauncherPrefs.putInt(fragment.getActivity(), fragment.getResources().getColor(R.color.allapps_icon_text_dark_color), "ui_drawer_color");
                } else {
                    if (TextUtils.equals("Dark", (CharSequence) newValue) || TextUtils.equals("Transparent", (CharSequence) newValue) || TextUtils.equals("Blur wallpaper", (CharSequence) newValue)) {
                        LauncherPrefs.putInt(fragment.getActivity(), Color.parseColor("#DFffffff"), "ui_drawer_color");
                    } else {
                        // This picker is created only to show its dialog and is never added to the
                        // screen. It opens on the last saved custom color, or on the given default
                        // when none is saved.
                        ColorPickerPreference colorPickerPreference = new ColorPickerPreference(fragment.getActivity());
                        colorPickerPreference.setKey("pref_drawer_bg_color");
                        colorPickerPreference.alphaSliderEnabled = true;
                        colorPickerPreference.hexValueEnabled = true;
                        colorPickerPreference.setColor(LauncherPrefs.getIntCustomDefault(fragment.getActivity(), -16777216, "pref_drawer_bg_color"));
                        colorPickerPreference.showColorDialog();
                        // The picked color reaches storage only through DrawerPreFragment$1$1,
                        // which writes pref_drawer_bg_color.
                        colorPickerPreference.setOnPreferenceChangeListener(new DrawerPreFragment$1$1(this));
                        return true;
                    }
                }
                return true;
            }
            case 1: {
                DesktopPreFragment fragment = (DesktopPreFragment) this.this$0;
                if ("folder_galaxy_note_style".equals(newValue)) {
                    // A direct field access that relies on DesktopPreFragment having set
                    // pref_folder_background_color; that fragment only attaches this listener when
                    // the field is non-null.
                    fragment.pref_folder_background_color.setEnabled(false);
                } else {
                    fragment.pref_folder_background_color.setEnabled(true);
                }
                return true;
            }
            default: {
                boolean enabled = (Boolean) newValue;
                DesktopPreFragment fragment = (DesktopPreFragment) this.this$0;
                // When the activity is null, the branch falls through to the broadcast even though
                // the switch turned on.
                if (enabled && fragment.getActivity() != null) {
                    View view = ((Activity) fragment.getContext()).getLayoutInflater()
                            .inflate(R.layout.pref_desktop_darker_overlay_seekbar_item, null);
                    SeekBar seekBar = (SeekBar) view.findViewById(R.id.darker_overlay_opacity_seekbar);
                    TextView opacityText = (TextView) view.findViewById(R.id.darker_overlay_opacity_textview);
                    // If the layout lacks either view, the change is refused so the switch stays
                    // off.
                    if (seekBar == null || opacityText == null) {
                        return false;
                    }
                    // An unset opacity defaults to 20, which shows as "20%" and presets the seek
                    // bar at 20.
                    int opacity = LauncherPrefs.getIntCustomDefault(fragment.getContext(), 20,
                            "pref_desktop_darker_overlay");
                    opacityText.setText(opacity + "%");
                    seekBar.setProgress(opacity);
                    seekBar.setOnSeekBarChangeListener(new DesktopPreFragment$5$1(this, opacityText));
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext(),
                            AppUtils.getDialogTheme(fragment.getContext()));
                    // The confirm button has no action of its own and only closes the dialog;
                    // OverlayOpacityDismissListener runs each time the dialog closes.
                    builder.setTitle(R.string.pref_desktop_darker_overlay).setView(view)
                            .setPositiveButton(R.string.confirm, null)
                            .setOnDismissListener(new OverlayOpacityDismissListener(this));
                    builder.show();
                } else {
                    // Switching off sends the opacity-change action instead of opening a dialog.
                    Intent intent = new Intent("action_change_desktop_darker_overlay_opacity");
                    // setPackage limits the broadcast to the com.welrovan.parallax package.
                    intent.setPackage("com.welrovan.parallax");
                    fragment.getContext().sendBroadcast(intent);
                }
                // The change is accepted whether or not the dialog opened.
                return true;
            }
        }
    }
}
