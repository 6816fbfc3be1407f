// Replacement of Material MaterialTimePicker: a DialogFragment holding the platform TimePicker
// (clock or keyboard input, 12/24 h); OK stores the chosen time and calls the positive listeners.
package com.google.android.material.timepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shows the platform TimePicker inside an AlertDialog rather than Material's own clock and
 * text-input layouts.
 */
public final class MaterialTimePicker extends DialogFragment {
    public static final int INPUT_MODE_CLOCK = 0;
    public static final int INPUT_MODE_KEYBOARD = 1;

    private final Set<View.OnClickListener> mPositiveListeners = new LinkedHashSet<>();
    private final Set<View.OnClickListener> mNegativeListeners = new LinkedHashSet<>();
    private int mHour, mMinute, mFormat = TimeFormat.CLOCK_12H, mInputMode = INPUT_MODE_CLOCK;
    private CharSequence mTitle;

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public boolean addOnPositiveButtonClickListener(View.OnClickListener listener) {
        return mPositiveListeners.add(listener);
    }

    /**
     * Hour, minute, format and mode live only in fields, so a fragment the system recreates comes
     * back with defaults; Material restores them from saved state.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The spinner (keyboard-like) or clock layout is chosen by the platform TimePicker's mode attribute.
        TimePicker picker = mInputMode == INPUT_MODE_KEYBOARD
                ? new TimePicker(requireContext(), null, 0, android.R.style.Widget_Material_TimePicker)
                : new TimePicker(requireContext());
        picker.setIs24HourView(mFormat == TimeFormat.CLOCK_24H);
        picker.setHour(mHour);
        picker.setMinute(mMinute);
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), getTheme())
                .setTitle(mTitle)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                mHour = picker.getHour();
                mMinute = picker.getMinute();
                for (View.OnClickListener l : mPositiveListeners) l.onClick(v);
                dismiss();
            });
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                for (View.OnClickListener l : mNegativeListeners) l.onClick(v);
                dismiss();
            });
        });
        return dialog;
    }

    public static final class Builder {
        private int mHour, mMinute, mFormat = TimeFormat.CLOCK_12H, mInputMode = INPUT_MODE_CLOCK;
        private CharSequence mTitle;

        public Builder setHour(int hour) {
            mHour = hour % 24;
            return this;
        }

        public Builder setMinute(int minute) {
            mMinute = minute % 60;
            return this;
        }

        public Builder setTimeFormat(int format) {
            mFormat = format;
            return this;
        }

        public Builder setInputMode(int inputMode) {
            mInputMode = inputMode;
            return this;
        }

        public MaterialTimePicker build() {
            MaterialTimePicker picker = new MaterialTimePicker();
            picker.mHour = mHour;
            picker.mMinute = mMinute;
            picker.mFormat = mFormat;
            picker.mInputMode = mInputMode;
            picker.mTitle = mTitle;
            return picker;
        }
    }
}
