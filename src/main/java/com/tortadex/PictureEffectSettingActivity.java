/*
 * Builds its form in code. It reads the effect name and any parcelled item from the intent,
 * settles on a NewtonCradleItem or a PictureParticleItem, and adds one slider per field, each with
 * a setter that writes straight into that item. Nothing is applied while sliding: the OK button
 * sends the edited item back in a broadcast limited to this package, then closes. When no usable
 * item arrives, a new one is built from the name, so the form always has an item to edit.
 */
package com.tortadex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.particle.PictureParticleItem;

/**
 * Settings of a picture particle layer (count, speed, sizes) or of a Newton cradle layer (balls,
 * scale) named by "extra_picture_effect_name", starting from the applied item in
 * "extra_rgb_light_item" when there is one. Save tells the editor with the broadcast
 * "action_change_live_effect_item".
 */
public class PictureEffectSettingActivity extends Activity {
    public JalraRoItem item;
    private LinearLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("extra_picture_effect_name");
        // Can hold a layer of any other kind; the checks below decide whether it is kept.
        item = getIntent().getParcelableExtra("extra_rgb_light_item");
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mContent.setPadding(pad, pad, pad, pad);
        // The effects grid's cradle comes without an item until one is applied
        if (item == null && "newton_cradle".equals(name)) {
            item = new NewtonCradleItem(0, -1, name);
        }
        if (item instanceof NewtonCradleItem) {
            final NewtonCradleItem cradle = (NewtonCradleItem) item;
            bar("Balls", 2, 9, cradle.count, v -> cradle.count = v);
            // The slider works in whole percent, so a scale of 1.0 shows as 100 and the range
            // covers 0.5 to 2.0.
            bar("Scale %", 50, 200, Math.round(cradle.scale * 100), v -> cradle.scale = v / 100f);
        } else {
            // Anything that is not a particle item, including null or another layer kind, is
            // dropped and replaced by a new particle item for the same name.
            if (!(item instanceof PictureParticleItem)) {
                item = new PictureParticleItem(0, -1, name);
            }
            final PictureParticleItem particle = (PictureParticleItem) item;
            bar("Particles", 1, 100, particle.particleCount, v -> particle.particleCount = v);
            bar("Speed %", 10, 300, Math.round(particle.speed * 100), v -> particle.speed = v / 100f);
            // Smallest cannot pass Largest: dragging it to 150 while Largest is 100 stores 100,
            // though the label shows 150.
            bar("Smallest", 5, 200, particle.minSize, v -> particle.minSize = Math.min(v, particle.maxSize));
            // Likewise, Largest dragged to 20 while Smallest is 50 stores 50.
            bar("Largest", 5, 200, particle.maxSize, v -> particle.maxSize = Math.max(v, particle.minSize));
        }
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> {
            // setPackage keeps delivery to this app's receivers; the item goes as a Parcelable
            // extra.
            sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName())
                    .putExtra("extra_rgb_light_item", item));
            finish();
        });
        mContent.addView(save);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mContent);
        setContentView(scroll);
    }

    interface IntSetter {
        void set(int value);
    }

    /** A labelled slider from min to max showing its value. */
    private void bar(final String label, final int min, int max, int value, final IntSetter setter) {
        final TextView text = new TextView(this);
        text.setText(label + ": " + value);
        SeekBar bar = new SeekBar(this);
        // The SeekBar runs from 0 to max - min and every progress is shifted by min: Balls 2..9
        // with count 5 gives max 7 and progress 3.
        bar.setMax(max - min);
        // A value below min starts at progress 0; a value above max is held at the bar's end by
        // the SeekBar.
        bar.setProgress(Math.max(0, value - min));
        // The listener is attached after setProgress, so the starting position writes nothing
        // back, and an out-of-range value stays in the item until the bar is moved; fromUser is
        // not checked.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setter.set(progress + min);
                text.setText(label + ": " + (progress + min));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mContent.addView(text);
        mContent.addView(bar);
    }
}
