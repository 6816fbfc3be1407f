package com.extra.iconshape.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.welrovan.parallax.R;

import java.util.ArrayList;

import iconshape.binding.IconShapeSettingBinding;
import shape.DockShape;

/**
 * Icon shape settings: a switch that turns icon masking on and one radio button per shape. The
 * choice is saved as "pref_override_icon_shape" (the shape's name, e.g. "circle"), and the
 * preview icons are redrawn with it.
 */
public class IconShapeSettingActivity extends AppCompatActivity {
    /** Apps shown in the preview row. */
    public static ArrayList appEntries = new ArrayList();

    public IconShapeSettingBinding binding;
    public final ArrayList<RadioButton> shapeButtons = new ArrayList<>();
    public final ArrayList<Bitmap> loadedIcons = new ArrayList<>();
    public final ArrayList<Bitmap> originalIcons = new ArrayList<>();
    public final ArrayList<View> iconViews = new ArrayList<>();
    public int iconSize;
    public boolean changed;
    public boolean shapeApplied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_icon_shape_setting);
        binding.setVariable(1, this);
        iconSize = getResources().getDimensionPixelSize(R.dimen.icon_shape_preview_size);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        binding.enableIconShape.setChecked(prefs.getBoolean("use_icon_shape", false));
        binding.enableIconShape.setOnCheckedChangeListener(new app.corner.ui.CheckedChangeListener(this, 1));
        binding.iconThemeMasking.setOnClickListener(new com.ixlevia.widget.ThemeFilterClickListener(this, 12));
        binding.back.setOnClickListener(v -> finish());
        collectShapeButtons(findViewById(R.id.shape_group));
        for (RadioButton button : shapeButtons) {
            button.setOnClickListener(v -> selectShape(getResources().getResourceEntryName(v.getId()).substring("shape_".length())));
        }
        refresh();
    }

    private void collectShapeButtons(View view) {
        if (view instanceof RadioButton) {
            shapeButtons.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShapeButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Saves the chosen shape and shows it. */
    public void selectShape(String shape) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_override_icon_shape", shape).commit();
        changed = true;
        refresh();
    }

    /**
     * Makes the saved shape the current icon shape, checks its button (only that one) and enables
     * the buttons while masking is on.
     */
    public void refresh() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String selected = prefs.getString("pref_override_icon_shape", "none");
        // The switch holds the state: its change is committed later, on the prefs thread
        boolean enabled = binding.enableIconShape.isChecked();
        DockShape.current = enabled ? DockShape.forName(selected) : DockShape.NONE;
        for (RadioButton button : shapeButtons) {
            button.setChecked(getResources().getResourceEntryName(button.getId()).equals("shape_" + selected));
            button.setEnabled(enabled);
        }
    }

    /** Called from the icon loading thread once the preview icons are read. */
    public void onIconsLoaded() {
        runOnUiThread(this::refresh);
    }
}
