/*
 * Widget view that turns per-widget settings into a styled ShapeView; the settings sit in the
 * free_style_share_pre preferences under keys prefixed by the widget id. bindWidget picks an
 * ItemAdapter from a saved JSON config or from a numbered built-in pattern. applyStyle then pushes
 * the app count, labels, selected apps, icon scale and shape scale into that adapter. inflateViews
 * must run before binding, because applyStyle dereferences shapeView and titleView. While the view
 * is attached, a broadcast receiver triggers a rebind, and saveAppsAndRefresh saves a new app
 * selection before rebinding.
 */
package app.freestyle;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.SidebarBroadcastReceiver;
import com.gallerio.launcher.util.ComponentKey;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.midelor.freestyle.util.ShapeView;

import java.util.ArrayList;
import java.util.Objects;

import app.corner.ui.StorageCardClickListener;
import app.freestyle.widget.AppGridAdapter;
import app.freestyle.widget.FreeStyleAdapter2;
import app.freestyle.widget.FreeStyleShapes;
import app.freestyle.widget.ItemAdapter;
import app.freestyle.widget.SelectionListener;

public final class FreeStyleWidgetView extends FrameLayout implements SelectionListener {
    public int count;
    public boolean showTitle;
    public ArrayList appInfos;
    /**
     * Percent from getShapeSize, applied as ShapeView.shapeScale; for example 100 becomes 1.0.
     */
    public int cornerRatio;
    /**
     * Static slot shared by all instances; saveAppsAndRefresh sets it to null.
     */
    public static FreeStyleWidgetView pending;
    public ItemAdapter style;
    public SidebarBroadcastReceiver receiver;
    public ShapeView shapeView;
    /**
     * When true, bindWidget keeps the current style instead of reloading it from preferences.
     */
    public boolean skipLoad;
    public TextView titleView;
    /**
     * Holds the percent from FreeStyleShapes.getIconSize, applied as the grid scale; for example
     * 80 becomes 0.8.
     */
    public int transparency;
    public int widgetId;

    public FreeStyleWidgetView(Context context) {
        super(context);
        // Rebinds this widget when its settings are saved (ACTION_FREE_STYLE_WIDGET_CREATE)
        receiver = new SidebarBroadcastReceiver(this, 5);
    }

    /**
     * A null adapter shows the tap-to-edit title; a non-null one hides it after applying settings.
     */
    public final void applyStyle(ItemAdapter itemAdapter) {
        this.style = itemAdapter;
        Objects.toString(itemAdapter);
        ItemAdapter itemAdapter2 = this.style;
        if (itemAdapter2 != null) {
            itemAdapter2.getClass();
            this.style.setShowMode();
            ShapeView shapeView = this.shapeView;
            shapeView.style = this.style;
            shapeView.refresh();
            // Per-widget settings are read only for a positive widget id; otherwise the adapter
            // keeps its own defaults.
            if (this.style != null && this.shapeView != null && this.widgetId > 0) {
                // When unset, the defaults are 6 apps and no labels; mode 4 is the multi-process
                // preferences mode.
                this.count = getContext().getSharedPreferences("free_style_share_pre", 4).getInt(this.widgetId + "free_style_apps_count", 6);
                this.showTitle = getContext().getSharedPreferences("free_style_share_pre", 4).getBoolean(this.widgetId + "free_style_enable_app_title", false);
                this.appInfos = FreeStyleShapes.loadSelectedApps(getContext(), this.widgetId);
                this.transparency = FreeStyleShapes.getIconSize(getContext(), this.widgetId);
                this.cornerRatio = FreeStyleShapes.getShapeSize(getContext(), this.widgetId);
                this.style.setItemCount(this.count);
                this.style.setItems(this.appInfos);
                this.style.setShowLabels(this.showTitle);
                ((AppGridAdapter) this.style).setScale(this.transparency / 100.0f);
                ShapeView shapeView2 = this.shapeView;
                shapeView2.shapeScale = this.cornerRatio / 100.0f;
                shapeView2.refresh();
                this.shapeView.invalidate();
                ItemAdapter itemAdapter6 = this.style;
                if (itemAdapter6 instanceof AppGridAdapter) {
                    ((AppGridAdapter) itemAdapter6).callback = this;
                }
            }
            this.titleView.setVisibility(8);
            return;
        }
        this.titleView.setVisibility(0);
        this.titleView.setOnClickListener(new StorageCardClickListener(this, 6));
    }

    public final void inflateViews(int i) {
        LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
        this.shapeView = (ShapeView) findViewById(R.id.shape);
        this.titleView = (TextView) findViewById(R.id.click_edit_free_style);
        bindWidget(i);
    }

    /**
     * The id is stored first so that applyStyle reads the settings for this widget.
     */
    public final void bindWidget(int i) {
        this.widgetId = i;
        if (!this.skipLoad) {
            int pattern = getContext().getSharedPreferences("free_style_share_pre", 4).getInt(i + "free_style_switch_pattern", 100);
            String string = getContext().getSharedPreferences("free_style_share_pre", 4).getString(i + "free_style_config", "");
            // A saved style config takes priority over the built-in pattern
            if (TextUtils.isEmpty(string) || TextUtils.equals(string, "null")) {
                // An empty config, or the literal text "null", falls back to the numbered pattern,
                // which is 100 when none is stored.
                this.style = FreeStyleShapes.createShape(getContext(), pattern);
            } else {
                FreeStyleItemBean freeStyleItemBean = new Gson().fromJson(string, FreeStyleItemBean.class);
                this.style = new FreeStyleAdapter2(getContext(), freeStyleItemBean);
            }
            Objects.toString(this.style);
        }
        // Runs even when skipLoad is set, so the style already held is applied again.
        applyStyle(this.style);
    }

    @Override
    public final void saveAppsAndRefresh(ArrayList arrayList) {
        if (arrayList != null) {
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList2.add(new FreeStyleAppInfo(i, (ComponentKey) arrayList.get(i)));
            }
            FreeStyleShapes.saveSelectedApps(getContext(), this.widgetId, arrayList2);
        }
        // With no style or shape view yet, the layout is inflated first, which also binds.
        if (this.style == null || this.shapeView == null) {
            inflateViews(this.widgetId);
        } else {
            bindWidget(this.widgetId);
        }
        pending = null;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Registers as not exported on each attach; any exception from registering is ignored.
            ContextCompat.registerReceiver(getContext(), this.receiver, new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"), 4);
        } catch (Exception unused) {
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is swallowed here.
            getContext().unregisterReceiver(this.receiver);
        } catch (Exception unused) {
        }
    }
}
