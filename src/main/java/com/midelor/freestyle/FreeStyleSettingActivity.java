/*
 * Every setting is stored in the shared preferences named free_style_share_pre, under keys that
 * start with the widget id; for example, widget 17 reads "17free_style_apps_count". onCreate picks
 * the style, builds the matching adapter and feeds it the saved apps, count and title flag before
 * handing it to shapeView. The two seek bars then drive the scale through onProgressChanged.
 * Picked apps come back through onActivityResult, which replaces the slot list and redraws.
 */
package com.midelor.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.gallerio.launcher.util.ComponentKey;
import com.google.gson.Gson;
import com.ixlevia.widget.ThemeFilterClickListener;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.midelor.freestyle.util.ShapeView;
import com.welrovan.parallax.R;

import java.util.ArrayList;

import app.freestyle.SettingCheckListener;
import app.freestyle.widget.AppGridAdapter;
import app.freestyle.widget.FreeStyleAdapter2;
import app.freestyle.widget.FreeStyleShapes;
import app.freestyle.widget.ItemAdapter;

/**
 * Edits one free-style widget: its shape (a built-in pattern or a downloaded style), the apps in
 * its slots, the shape and icon sizes and the app titles. OK saves them for the widget id.
 */
public class FreeStyleSettingActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    public int widgetId;
    public AppGridAdapter adapter;
    public ShapeView shapeView;
    public SeekBar shapeSizeSeekBar;
    public SeekBar iconSizeSeekBar;
    public boolean enableAppTitle;
    public ArrayList<FreeStyleAppInfo> selectedApps;

    /** Opens the settings of widget widgetId with the style picked at position (bean, or a built-in one). */
    public static void launch(Context context, int widgetType, int widgetId, int position, FreeStyleItemBean bean) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra("extra_widget_type", widgetType);
        intent.putExtra("extra_select_position", position);
        intent.putExtra("item_name", bean);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_style_setting);
        widgetId = getIntent().getIntExtra("appWidgetId", 0);
        FreeStyleItemBean bean = (FreeStyleItemBean) getIntent().getSerializableExtra("item_name");
        String config = getSharedPreferences("free_style_share_pre", 4).getString(widgetId + "free_style_config", "");
        // A style passed in the intent wins. Otherwise the saved JSON is used unless it is empty
        // or the literal "null", which Gson writes for a null bean.
        if (bean == null && !TextUtils.isEmpty(config) && !"null".equals(config)) {
            bean = new Gson().fromJson(config, FreeStyleItemBean.class);
        }
        // A style bean gets a FreeStyleAdapter2. Without one, a built-in shape is made from the
        // saved pattern number, or from 100 when none is saved.
        adapter = bean != null ? new FreeStyleAdapter2(this, bean)
                : (AppGridAdapter) FreeStyleShapes.createShape(this, getSharedPreferences("free_style_share_pre", 4)
                        .getInt(widgetId + "free_style_switch_pattern", 100));
        selectedApps = FreeStyleShapes.loadSelectedApps(this, widgetId);
        enableAppTitle = getSharedPreferences("free_style_share_pre", 4).getBoolean(widgetId + "free_style_enable_app_title", false);
        // The adapter must also be an ItemAdapter, since the count, the apps and the labels are
        // all set through that type.
        ItemAdapter style = (ItemAdapter) adapter;
        // The saved count defaults to the adapter's own count, so a new widget keeps the style's
        // number of slots.
        style.setItemCount(getSharedPreferences("free_style_share_pre", 4).getInt(widgetId + "free_style_apps_count", style.getItemCount()));
        style.setItems(selectedApps);
        style.setShowLabels(enableAppTitle);
        shapeView = findViewById(R.id.shape);
        shapeView.style = style;
        shapeSizeSeekBar = findViewById(R.id.shape_size_seekbar);
        iconSizeSeekBar = findViewById(R.id.icon_size_seekbar);
        // Sizes are stored as percentages from 80 up; the bars hold the part above 80.
        shapeSizeSeekBar.setProgress(FreeStyleShapes.getShapeSize(this, widgetId) - 80);
        iconSizeSeekBar.setProgress(FreeStyleShapes.getIconSize(this, widgetId) - 80);
        shapeSizeSeekBar.setOnSeekBarChangeListener(this);
        iconSizeSeekBar.setOnSeekBarChangeListener(this);
        CompoundButton titleSwitch = findViewById(R.id.app_title_switch);
        titleSwitch.setChecked(enableAppTitle);
        titleSwitch.setOnCheckedChangeListener(new SettingCheckListener(this));
        findViewById(R.id.ok).setOnClickListener(new ThemeFilterClickListener(this, 7));
        findViewById(R.id.cancel).setOnClickListener(new ThemeFilterClickListener(this, 7));
        // This applies the saved sizes once. The call ignores its arguments and must come after
        // shapeView and both bars are set.
        onProgressChanged(null, 0, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both scales are read from the bars rather than from progress, so one call updates both:
        // a bar at 30 means (30 + 80) / 100 = 1.1.
        adapter.setScale((iconSizeSeekBar.getProgress() + 80) / 100.0f);
        shapeView.shapeScale = (shapeSizeSeekBar.getProgress() + 80) / 100.0f;
        shapeView.refresh();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** The app picker (request 4001) returns the chosen apps' component keys, one per slot in order. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick or missing data leaves the current apps untouched.
        ArrayList<ComponentKey> keys = requestCode == 4001 && resultCode == RESULT_OK && data != null
                ? data.getParcelableArrayListExtra("extra_selected") : null;
        if (keys == null) {
            return;
        }
        selectedApps = new ArrayList<>();
        for (ComponentKey key : keys) {
            // Each app takes its slot from the list size at that moment, so slots are numbered 0,
            // 1, 2 in the picker's order, and an empty answer clears every slot.
            selectedApps.add(new FreeStyleAppInfo(selectedApps.size(), key));
        }
        ((ItemAdapter) adapter).setItems(selectedApps);
        shapeView.refresh();
    }
}
