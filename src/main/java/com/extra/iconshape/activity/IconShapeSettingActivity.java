package com.extra.iconshape.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.welrovan.parallax.R;

import java.util.ArrayList;

import app.iconshape.IconLoadTask;
import app.model.index.AppEntry;
import app.task2.MessageHandler;
import app.task2.PreferenceStore;
import app.util4.DisplayUtils;
import iconshape.binding.IconShapeSettingBinding;
import shape.DockShape;
import shape.SearchRunnable;

/**
 * Icon shape settings: a switch that turns icon masking on and one radio button per shape. The
 * choice is saved as "internal_icon_shape" (the shape's name, e.g. "circle"), where the theme
 * screen reads it and the home screen's icons are masked with it when they are loaded; the preview
 * icons (IconLoadTask) are redrawn with it, and the opener (request 414) gets it as
 * EXTRA_THEME_ICONSHAPE.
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
    public final SearchRunnable searchRunnable = new SearchRunnable();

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
        loadPreview();
    }

    /** The preview row: the first launchable apps, their icons loaded (IconLoadTask mode 0) then shaped (mode 1). */
    private void loadPreview() {
        if (appEntries.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
                if (appEntries.size() == 5) {
                    break;
                }
                ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                appEntries.add(new AppEntry(info.loadLabel(getPackageManager()).toString(),
                        DisplayUtils.drawableToBitmap(info.loadIcon(getPackageManager()), this), null,
                        new Intent(main).setComponent(cn), cn));
            }
        }
        ViewGroup row = binding.legacyIcon;
        for (Object o : appEntries) {
            AppEntry entry = (AppEntry) o;
            originalIcons.add(entry.icon);
            TextView view = new TextView(this);
            view.setText(entry.title);
            view.setSingleLine();
            view.setEllipsize(android.text.TextUtils.TruncateAt.END);
            view.setGravity(android.view.Gravity.CENTER);
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            iconViews.add(view);
        }
        new Thread(new IconLoadTask(this, 0)).start();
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
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("internal_icon_shape", shape).commit();
        changed = true;
        refresh();
    }

    /**
     * Makes the saved shape the current icon shape, checks its button (only that one) and enables
     * the buttons while masking is on.
     */
    public void refresh() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String selected = prefs.getString("internal_icon_shape", "none");
        // The switch holds the state: its change is committed later, on the prefs thread
        boolean enabled = binding.enableIconShape.isChecked();
        DockShape.current = enabled ? DockShape.forName(selected) : DockShape.NONE;
        for (RadioButton button : shapeButtons) {
            button.setChecked(getResources().getResourceEntryName(button.getId()).equals("shape_" + selected));
            button.setEnabled(enabled);
        }
        if (!loadedIcons.isEmpty()) {
            reshapePreview();
        }
    }

    /** Called on the icon loading thread once the preview icons are read: they are shaped. */
    public void onIconsLoaded() {
        reshapePreview();
    }

    /** Shapes the preview icons (IconLoadTask mode 1) on the prefs thread, after the switch's pending commit. */
    private void reshapePreview() {
        ((MessageHandler) PreferenceStore.getInstance(this).dispatcher).post(new IconLoadTask(this, 1));
    }

    /** Leaving after a change answers the opener with the shape and whether masking is on. */
    @Override
    public void finish() {
        if (changed) {
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_THEME_ICONSHAPE",
                    PreferenceManager.getDefaultSharedPreferences(this).getString("internal_icon_shape", "none"))
                    .putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", binding.enableIconShape.isChecked()));
            // The home screen loads its icons again, with the new shape, when it shows
            com.gallerio.launcher.Launcher.onThemeApplied();
        }
        super.finish();
    }
}
