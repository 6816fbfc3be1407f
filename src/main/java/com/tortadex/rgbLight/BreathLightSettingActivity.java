/*
 * Edits a BreathLightItem taken from the intent extra, or a default one, through colour slots and
 * three seek bars. The colour slots edit a copy of the colour array, and the bars write duration,
 * width and length into the item as they move. save() copies the colours back, turns off usePrefs
 * and broadcasts the item inside the app before closing.
 */
package com.tortadex.rgbLight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.welrovan.parallax.R;

import lighteffect.ColorPickerClickListener;

/**
 * Settings of the breathing edge light layer: its colours (a tap opens the colour picker for that
 * slot), the length of one breath, the glow width and its length along the edge. Save sends the
 * edited item to the editor under "extra_rgb_light_item" (broadcast action_change_live_effect_item).
 */
public class BreathLightSettingActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    public BreathLightItem item;
    public int[] colors;
    private SeekBar durationBar;
    private SeekBar widthBar;
    private SeekBar lengthBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breath_light_setting);
        item = getIntent().getParcelableExtra("extra_rgb_light_item");
        if (item == null) {
            item = new BreathLightItem("breath_light");
        }
        // The slots edit a copy, so the item's colours change only when save() copies the array
        // back.
        colors = item.colors.clone();
        LinearLayout slots = findViewById(R.id.breath_light_colors);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            ImageView slot = new ImageView(this);
            slot.setBackgroundColor(colors[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 4);
            // Each slot's listener gets the shared array and its own index, so a picked colour
            // lands in that slot of the copy.
            slot.setOnClickListener(new ColorPickerClickListener(this, colors, i, slot));
            slots.addView(slot, params);
        }
        // One breath takes 1 to 10 s, the glow is up to 100 px wide and covers up to the whole edge.
        durationBar = bar(R.id.breath_light_duration, item.duration / 1000);
        // Example: a duration of 3500 ms shows as 3, and a length of 0.8 shows as 80.
        widthBar = bar(R.id.breath_light_width, item.width);
        lengthBar = bar(R.id.breath_light_length, Math.round(item.length * 100));
        findViewById(R.id.breath_light_save).setOnClickListener(v -> save());
    }

    private SeekBar bar(int id, int progress) {
        SeekBar bar = findViewById(id);
        // The progress is set before the listener is attached, so loading does not rewrite the
        // item. A 3500 ms duration stays 3500 until its bar moves.
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(this);
        return bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == durationBar) {
            // Progress 0 is raised to 1, so a breath lasts at least 1 s, the width is at least 1
            // px and the length is at least 0.01.
            item.duration = Math.max(1, progress) * 1000;
        } else if (seekBar == widthBar) {
            item.width = Math.max(1, progress);
        } else if (seekBar == lengthBar) {
            item.length = Math.max(1, progress) / 100.0f;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void save() {
        item.colors = colors;
        // Clearing usePrefs makes the edited values count instead of the ones saved in the
        // preferences.
        item.usePrefs = false;
        sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName())
                .putExtra("extra_rgb_light_item", item));
        finish();
    }
}
