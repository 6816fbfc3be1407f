/*
 * Edits a copy of an RGB light item's settings and sends it back. onCreate takes the item from the
 * intent, copies its colours, border and interval into working fields, fills the preset and border
 * type lists and sets the sliders from those fields. The sliders and colour slots change the
 * working fields and the preview at once. Only save writes the fields into item, broadcasts it and
 * closes the screen.
 */
package com.tortadex.rgbLight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import java.util.ArrayList;

import app.preview.ThemeItemClickListener;
import launcher.wrappers.HolderClickHandler;
import lighteffect.BorderTypeAdapter;
import lighteffect.GridCell;
import lighteffect.PresetAdapter;
import presets.PresetSettingsCallback;

/**
 * Settings of the RGB light border layer: a live preview, presets, the colours (a tap opens the
 * colour picker), turning speed, border width and border type. Save sends the edited item to
 * the editor under "extra_rgb_light_item" (broadcast action_change_live_effect_item).
 */
public class RGBLightSettingActivity extends Activity {
    /**
     * The item being edited; the preview is given this same object, so the speed the slider sets
     * reaches it before save.
     */
    public RGBLightItem item;
    public final ArrayList<RGBLightItem> presetItems = new ArrayList<>();
    public String presetKey;
    public int[] colors;
    public int borderType;
    public int borderWidth;
    public int interval;
    public RGBLightView lightView;
    public SeekBar speedBar;
    public SeekBar borderWidthBar;
    public BorderTypeAdapter borderTypeAdapter;
    private LinearLayout colorSlots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb_light_setting);
        item = getIntent().getParcelableExtra("extra_rgb_light_item");
        // Without an extra, a new item keyed "rgb_light" with its default colours and sizes is
        // edited.
        if (item == null) {
            item = new RGBLightItem("rgb_light");
        }
        presetKey = item.key;
        // This is the item's own array, not a copy, so changing an element of colors also changes
        // item.colors before save.
        colors = item.colors;
        borderType = item.borderType;
        borderWidth = item.borderWidth;
        interval = item.interval;
        lightView = findViewById(R.id.rgb_light_preview);
        lightView.getLightEffect().setItem(item);
        colorSlots = findViewById(R.id.rgb_light_colors);

        // Each preset is a full item with its own colours, border width and interval; its other
        // values stay at the item defaults.
        addPreset("rainbow", R.string.rgb_preset_rainbow, new int[]{0xffff0000, 0xff00ff00, 0xff0000ff}, 20, 0);
        addPreset("fire", R.string.rgb_preset_fire, new int[]{0xffff3d00, 0xffffc400, 0xffff1744}, 30, 2000);
        addPreset("ocean", R.string.rgb_preset_ocean, new int[]{0xff00b0ff, 0xff1de9b6, 0xff2962ff}, 15, 5000);
        PresetAdapter presetAdapter = new PresetAdapter();
        presetAdapter.items = presetItems;
        presetAdapter.selectedKey = presetKey;
        presetAdapter.listener = new PresetSettingsCallback(this, 0);
        RecyclerView presets = findViewById(R.id.rgb_light_presets);
        presets.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        presets.setAdapter(presetAdapter);

        ArrayList<GridCell> types = new ArrayList<>();
        types.add(new GridCell(R.drawable.rgb_border_type_line, 0));
        types.add(new GridCell(R.drawable.rgb_border_type_round, 1));
        borderTypeAdapter = new BorderTypeAdapter();
        borderTypeAdapter.items = types;
        borderTypeAdapter.selectedValue = borderType;
        HolderClickHandler handler = new HolderClickHandler(0);
        handler.target = this;
        borderTypeAdapter.listener = handler;
        RecyclerView borders = findViewById(R.id.rgb_light_border_types);
        borders.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        borders.setAdapter(borderTypeAdapter);

        speedBar = findViewById(R.id.rgb_light_speed);
        // The further right, the shorter the interval and the faster the colours turn.
        speedBar.setProgress(interval == 0 ? 0 : interval <= 9000 ? 100 - interval / 100 : 50);
        speedBar.setOnSeekBarChangeListener(new SeekBarListener());
        borderWidthBar = findViewById(R.id.rgb_light_border_width);
        borderWidthBar.setProgress(borderWidth);
        borderWidthBar.setOnSeekBarChangeListener(new SeekBarListener());
        findViewById(R.id.rgb_light_save).setOnClickListener(v -> save());
        updateViews();
    }

    private void addPreset(String key, int title, int[] presetColors, int width, int presetInterval) {
        RGBLightItem preset = new RGBLightItem(key);
        preset.titleRes = title;
        preset.imageRes = R.drawable.rgb_preset;
        preset.colors = presetColors;
        preset.borderWidth = width;
        preset.interval = presetInterval;
        presetItems.add(preset);
    }

    /** Rebuilds the colour slots from colors; a tap on a slot opens the colour picker for it. */
    public void updateViews() {
        colorSlots.removeAllViews();
        // Each slot is a 40 dp square in pixels, with a quarter of that as the gap after it.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            ImageView slot = new ImageView(this);
            slot.setBackgroundColor(colors[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 4);
            slot.setOnClickListener(new ThemeItemClickListener(this, i, null, 2));
            colorSlots.addView(slot, params);
        }
        lightView.getLightEffect().setColors(colors);
    }

    private void save() {
        // Only now are the working values copied into item; leaving the screen any other way
        // leaves item as it came, apart from the speed set by the slider and changes made inside
        // the shared colors array.
        item.key = presetKey;
        item.colors = colors;
        item.borderType = borderType;
        item.borderWidth = borderWidth;
        item.interval = interval;
        // Speed is a tenth of the slider position, at least 1: position 55 gives 5, and any
        // position below 20 gives 1.
        item.speed = Math.max(1, speedBar.getProgress() / 10);
        // setPackage limits the broadcast to this app's own receivers.
        sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName())
                .putExtra("extra_rgb_light_item", item));
        finish();
    }

    /** Speed and border width follow their sliders at once in the preview. */
    private final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == speedBar) {
                // The speed bar updates only the working interval and item.speed; the preview gets
                // no other call here.
                interval = progress == 0 ? 0 : (100 - progress) * 100;
                item.speed = Math.max(1, progress / 10);
            } else {
                // Any other bar is the border width bar, the only other one given this listener;
                // its position is the width, handed to the preview with the current border type.
                borderWidth = progress;
                lightView.getLightEffect().setBorder(borderWidth, borderType);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
