/*
 * A colour preference that stores one int and draws it as a swatch in the row's widget frame. A
 * click builds a dialog in code: a preview strip, one 0–255 slider per channel (alpha only when
 * both alpha flags are set) and, if hexValueEnabled, a hex field. Sliders and field write into one
 * shared argb array and keep each other in step through the update runnable and the text watcher.
 * Only OK turns that array into a colour; it goes through callChangeListener and then setColor,
 * which persists it, refreshes the swatch and notifies the list.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preference holding an ARGB colour. Clicking it (or showColorDialog) opens a picker with one
 * slider per channel, the alpha one only when enabled, and a hex field when enabled; the colour is
 * saved and reported to the change listener when the dialog is confirmed.
 */
public class ColorPickerPreference extends Preference {

    /**
     * The alpha slider appears only when this and showAlphaSlider are both true; otherwise the
     * picked colour is always fully opaque.
     */
    public boolean alphaSliderEnabled;
    public boolean showAlphaSlider = true;
    /**
     * Adds the hex text field under the sliders; the field is built either way, but only listened
     * to and shown when this is set.
     */
    public boolean hexValueEnabled;
    /**
     * Starts at black and is also the fallback when nothing has been persisted yet.
     */
    private int mColor = Color.BLACK;
    /**
     * The swatch from the most recent bind; null until the row is bound, so setColor checks it
     * before drawing.
     */
    private ImageView mSwatch;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an int colour, with black when the attribute holds none.
        return a.getInt(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current mColor is the fallback for a missing stored value; otherwise
        // the default from onGetDefaultValue is used as is.
        mColor = restorePersistedValue ? getPersistedInt(mColor) : (Integer) defaultValue;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        LinearLayout widgetFrame = view.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            // Rows are rebound as they scroll, so old content is cleared before a new swatch is
            // added; mSwatch then points at the swatch now on screen.
            widgetFrame.removeAllViews();
            mSwatch = new ImageView(getContext());
            // 32 dp in pixels, for example 64 px at density 2.0; the swatch is square.
            int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
            widgetFrame.addView(mSwatch, size, size);
            widgetFrame.setVisibility(View.VISIBLE);
            mSwatch.setImageDrawable(new ColorDrawable(mColor));
        }
    }

    public int getColor() {
        return mColor;
    }

    // Sets the colour shown and saved, without asking the change listener.
    public void setColor(int color) {
        mColor = color;
        persistInt(color);
        if (mSwatch != null) {
            mSwatch.setImageDrawable(new ColorDrawable(color));
        }
        notifyChanged();
    }

    /**
     * Same as setColor.
     */
    public void setColorValue(int color) {
        setColor(color);
    }

    /**
     * Same as setColor.
     */
    public void setPickerColor(int color) {
        setColor(color);
    }

    @Override
    protected void onClick() {
        showColorDialog();
    }

    /**
     * Same as showColorDialog, for callers outside the preference.
     */
    public void showPickerDialog() {
        showColorDialog();
    }

    public void showColorDialog() {
        Context context = getContext();
        // Decides once, for the whole dialog, whether alpha is edited, shown in the hex text and
        // parsed from it.
        final boolean alpha = alphaSliderEnabled && showAlphaSlider;
        // Working copy of the colour, indexed alpha, red, green, blue; sliders and hex field write
        // here and OK reads it, so mColor itself stays untouched until confirmed. Without alpha,
        // slot 0 is pinned to 255.
        final int[] argb = {alpha ? Color.alpha(mColor) : 255, Color.red(mColor), Color.green(mColor), Color.blue(mColor)};
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        final View preview = new View(context);
        preview.setBackgroundColor(mColor);
        content.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, pad * 3);
        final EditText hex = new EditText(context);
        final SeekBar[] bars = new SeekBar[4];
        // Rebuilds the colour from argb, paints the preview and mirrors it into the hex field. For
        // 0x80FF0000 it writes "#80FF0000" with alpha and "#FF0000" without, as the low 24 bits
        // only.
        final Runnable update = () -> {
            int c = Color.argb(argb[0], argb[1], argb[2], argb[3]);
            preview.setBackgroundColor(c);
            String text = alpha ? String.format("#%08X", c) : String.format("#%06X", c & 0xFFFFFF);
            // The field is rewritten only when its text differs, ignoring case, so a value already
            // matching the colour is left as typed.
            if (!text.equalsIgnoreCase(hex.getText().toString())) {
                hex.setText(text);
            }
        };
        int[] tints = {Color.GRAY, Color.RED, Color.GREEN, Color.BLUE};
        // Without alpha the loop starts at 1, so bars[0] stays null and the alpha channel has no
        // slider.
        for (int i = alpha ? 0 : 1; i < 4; i++) {
            final int channel = i;
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setProgress(argb[i]);
            // Each bar's background is its channel's tint at alpha 40 out of 255, a faint hint of
            // the channel.
            bar.setBackgroundColor(Color.argb(40, Color.red(tints[i]), Color.green(tints[i]), Color.blue(tints[i])));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Slider positions 0–255 map one to one onto channel values.
                    argb[channel] = progress;
                    update.run();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bars[i] = bar;
            content.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        if (hexValueEnabled) {
            content.addView(hex, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            hex.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        int c = Color.parseColor(s.toString());
                        // Without alpha the parsed alpha is forced to 255, so "#80FF0000" typed
                        // there still gives opaque red.
                        int[] parsed = {alpha ? Color.alpha(c) : 255, Color.red(c), Color.green(c), Color.blue(c)};
                        for (int i = 0; i < 4; i++) {
                            // Only bars whose value changed are moved, and the null check skips
                            // the missing alpha bar; moving a bar runs its listener, which also
                            // writes argb and runs update.
                            if (bars[i] != null && parsed[i] != argb[i]) bars[i].setProgress(parsed[i]);
                            argb[i] = parsed[i];
                        }
                        // The preview is painted from the parsed value after every channel is
                        // copied.
                        preview.setBackgroundColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
                    } catch (IllegalArgumentException e) {
                        // Not a colour yet while typing.
                    }
                }
            });
        }
        // Run once before showing, so the hex field starts with the current colour rather than
        // empty.
        update.run();
        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Read at click time, so the last slider or hex state wins; Cancel leaves both
                    // mColor and the stored value as they were.
                    int c = Color.argb(argb[0], argb[1], argb[2], argb[3]);
                    // If the change listener returns false, the picked colour is thrown away.
                    if (callChangeListener(c)) {
                        setColor(c);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
