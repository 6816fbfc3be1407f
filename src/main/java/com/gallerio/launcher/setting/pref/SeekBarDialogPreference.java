/*
 * Dialog preference holding an integer percentage that a seek bar in the dialog edits. The label
 * beside the bar follows each drag. The value is committed through setValue, which persists it as
 * an int, only when the user lifts their finger. Instance state carries progress and max only when
 * the preference is not persistent. onSetInitialValue seeds the value from storage or from the XML
 * default.
 */
package com.gallerio.launcher.setting.pref;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.extra.preferencelib.preferences.MaterialDialogMDPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;

public class SeekBarDialogPreference extends MaterialDialogMDPreference {

    private int mMax = 100;
    /**
     * The current value, shown in the dialog as a percentage and written through persistInt.
     */
    private int mValue;
    private TextView mTextView;
    private SeekBar mSeekBar;

    public SeekBarDialogPreference(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public SeekBarDialogPreference(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mPositiveText = null;
        this.mNegativeText = null;
    }

    @Override
    public void onPrepareDialogBuilder(final MaterialAlertDialogBuilder builder) {
        // Each time the dialog is prepared, the clicked button starts out as negative and the
        // preference title becomes the dialog title.
        mWhichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        builder.setTitle(this.getTitle());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        // A persistent preference can reload its value through onSetInitialValue, so only the base
        // state is returned. Otherwise progress and max are wrapped in a SavedState.
        if (isPersistent()) {
            return parcelable;
        }
        final SavedState state = new SavedState(parcelable);
        state.progress = this.mValue;
        state.max = this.mMax;
        return state;
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);
        mSeekBar = view.findViewById(R.id.darker_overlay_opacity_seekbar);
        mTextView = view.findViewById(R.id.darker_overlay_opacity_textview);
        // The listener and label are wired only when the dialog layout contains both the seek bar
        // and the text view.
        if (mSeekBar != null && mTextView != null) {
            // The label is the value plus a percent sign, so 40 shows as "40%".
            mTextView.setText(mValue + "%");
            mSeekBar.setProgress(mValue);
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This updates only the label; nothing is persisted during the drag.
                    mTextView.setText(progress + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // NOOP
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Lifting the finger commits the bar's progress, for example 55, through
                    // setValue, which persists it and refreshes the preference.
                    setValue(seekBar.getProgress());
                }
            });
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState is unpacked. Any other state goes to the base class, and an
        // exception from that is printed and swallowed.
        if (!state.getClass().equals(SavedState.class)) {
            try {
                super.onRestoreInstanceState(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        SavedState s = (SavedState) state;
        super.onRestoreInstanceState(s.getSuperState());
        this.mValue = s.progress;
        this.mMax = s.max;
        // Refreshes the preference after progress and max are restored.
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(android.content.res.TypedArray a, int index) {
        // The XML default is read as an int, and 0 is used when it cannot be read.
        return a.getInt(index, 0);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the persisted int is used, with the current value as the fallback;
        // otherwise the default is unboxed. For example, a default of 30 on a fresh preference
        // calls setValue(30), which persists 30 because mValue starts at 0.
        this.setValue(restorePersistedValue ?
                this.getPersistedInt(this.mValue) : (Integer) defaultValue);
    }

    public void setValue(int progress) {
        // Equal values are ignored, so nothing is written or refreshed; a default of 0 on a fresh
        // preference therefore persists nothing.
        if (this.mValue != progress) {
            this.mValue = progress;
            persistInt(progress);
            notifyChanged();
        }
    }

    public static class SavedState extends Preference.BaseSavedState {
        /**
         * The CREATOR reads progress and then max, the same order writeToParcel writes them.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                final SavedState savedState = new SavedState(in);
                savedState.progress = in.readInt();
                savedState.max = in.readInt();
                return savedState;
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int progress;
        int max;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The base state is written first so the Parcel constructor can read it back before
            // the two ints.
            super.writeToParcel(dest, flags);
            dest.writeInt(progress);
            dest.writeInt(max);
        }
    }
}
