/*
 * A second multi purpose click listener, where a type code chosen at construction decides how
 * owner and data are cast in onClick. Type 0 saves an eye protection start time, 1 moves the
 * selected effect layer down, and 2 opens a hot search word link. Type 3 toggles eye protection
 * from the sidebar tools grid after checking overlay permission, and any other value opens a
 * theme. Type 3 shares state with ToolIconAdapter: it picks the overlay implementation, sets
 * dockMode and may clear overlayRequested, and the toggle only runs while overlayRequested is
 * true.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.view.EyeProtectionOverlay;
import com.welrovan.sidebar.view.ToastOverlay;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.tortadex.edit.BaseConfigDialog;
import com.tortadex.edit.LayerAdapter;
import com.umeng.analytics.MobclickAgent;

import app.compat.DeviceBarHelper;
import app.util4.DisplayUtils;
import app.live.BaseEffectView;
import app.live.EffectSlot;
import app.model.index.DensityUtils;
import launcher.cards.HotWordViewHolder;
import launcher.cards.HotWordAdapter;
import app.sidebar.DialogActionListener;
import app.sidebar.OverlayPermissionClickListener;
import app.sidebar.DialogDismissListener;
import app.sidebar.ToolIconAdapter;
import app.wallpaper3.AppUtils;
import app.theme.ui.ThemeGridAdapter2;
import model.ThemeItem;
import ui.sidebar.ToolItemViewHolder;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

public final class SidebarItemClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 3 have their own cases and other values open a theme.
     */
    public final int type;

    /**
     * Object the branch acts on, cast per type: EyeProtectionActivity, BaseConfigDialog,
     * HotWordAdapter, ToolIconAdapter or ThemeGridAdapter2.
     */
    public final Object owner;

    /**
     * Branch payload: MaterialTimePicker, LayerAdapter, HotWordViewHolder, ToolItemViewHolder or
     * ThemeItem.
     */
    public final Object data;

    public SidebarItemClickListener(int type, Object owner, Object data) {
        this.type = type;
        this.owner = owner;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object data = this.data;
        Object owner = this.owner;
        switch (this.type) {
            case 0:
                // store the chosen start time of the eye protection period
                NumberFormat format = new DecimalFormat("00");
                int off = EyeProtectionActivity.OFF;
                int hour = ((MaterialTimePicker) data).getHour();
                int minute = ((MaterialTimePicker) data).getMinute();
                // Same two digit formatting as the end time, so 9 and 30 give "09:30".
                String str = format.format(hour) + ":" + format.format(minute);
                EyeProtectionActivity eyeProtectionActivity = (EyeProtectionActivity) owner;
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(eyeProtectionActivity).edit();
                // commit writes synchronously before showOverlay and the period check run.
                edit.putString("pref_protection_start_time", str).commit();
                eyeProtectionActivity.showOverlay();
                eyeProtectionActivity.turnOnTimeText.setText(str);
                // The main switch is only turned on when now is inside the period and timed
                // protection is enabled.
                if (eyeProtectionActivity.isInProtectionTime() && eyeProtectionActivity.timingSwitch.isChecked()) {
                    eyeProtectionActivity.eyeProtectionSwitch.setChecked(true);
                    return;
                }
                return;
            case 1:
                // move the selected layer one step down
                BaseConfigDialog baseConfigDialog = (BaseConfigDialog) owner;
                BaseEffectView currentLayer = baseConfigDialog.currentLayer;
                if (currentLayer != null) {
                    int index = baseConfigDialog.layers.indexOf(currentLayer);
                    // The bound uses effects.size() - 1, so effects and layers are expected to
                    // have equal length; with 3 layers, indices 0 and 1 can move down and index 2
                    // cannot.
                    if (baseConfigDialog.layers.size() > 0 && index < baseConfigDialog.effects.size() - 1) {
                        EffectSlot effectItem = (EffectSlot) baseConfigDialog.effects.get(index);
                        int next = index + 1;
                        EffectSlot nextItem = (EffectSlot) baseConfigDialog.effects.get(next);
                        ArrayList syncLayers = baseConfigDialog.syncLayers;
                        // syncLayers may be ordered differently, so both slots are located with
                        // indexOf and swapped there too; for index 0, effects and layers swap
                        // positions 0 and 1.
                        Collections.swap(syncLayers, syncLayers.indexOf(effectItem), baseConfigDialog.syncLayers.indexOf(nextItem));
                        Collections.swap(baseConfigDialog.effects, index, next);
                        Collections.swap(baseConfigDialog.layers, index, next);
                        ((LayerAdapter) data).notifyDataSetChanged();
                    }
                }
                return;
            case 2:
                int position = ((HotWordViewHolder) data).getAdapterPosition();
                SearchActivity searchActivity = (SearchActivity) ((HotWordAdapter) owner).activity;
                // The holder's current adapter position indexes hotWordDisplayList, and that
                // entry's link is opened with "http:" prepended.
                DensityUtils.openUrl(searchActivity, "http:" + ((HotWordInfo) searchActivity.hotWordDisplayList.get(position)).link);
                MobclickAgent.onEvent(searchActivity.self, "search_homepage_hotwords");
                return;
            case 3:
                ToolIconAdapter toolIconAdapter = (ToolIconAdapter) owner;
                MobclickAgent.onEvent(toolIconAdapter.context, "sidebar_click_tools");
                String brand = Build.BRAND;
                // Xiaomi devices with version 8 below API 25 use the toast based overlay
                if (TextUtils.equals("Xiaomi", brand) && DeviceBarHelper.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25) {
                    toolIconAdapter.blurLayout = ToastOverlay.getInstance(toolIconAdapter.context);
                    toolIconAdapter.sidebarLayout = null;
                    // dockMode records which overlay is in use, true for blurLayout and false for
                    // sidebarLayout, and the other field is set to null.
                    toolIconAdapter.dockMode = true;
                } else {
                    toolIconAdapter.sidebarLayout = EyeProtectionOverlay.getInstance(toolIconAdapter.context);
                    toolIconAdapter.blurLayout = null;
                    toolIconAdapter.dockMode = false;
                }
                // When this brand test passes and the op check fails, a notice dialog is shown and
                // overlayRequested is cleared; one shared confirmed array goes to both the button
                // listener and the dismiss listener.
                if (TextUtils.equals("Xiaomi", brand) && (DeviceBarHelper.getMiuiVersion() > 8 || DeviceBarHelper.isNougatOrLater)
                        && !DeviceBarHelper.isOpAllowed(toolIconAdapter.context)) {
                    toolIconAdapter.overlayRequested = false;
                    boolean[] confirmed = {false};
                    Context popupContext = toolIconAdapter.context;
                    // The dialog theme comes from the first attribute in ThemeAttrIds.dialogAttrs;
                    // -1 means the theme sets none and the default alert theme is used.
                    TypedArray popupAttrs = popupContext.getTheme().obtainStyledAttributes(ThemeAttrIds.dialogAttrs);
                    int popupThemeId = popupAttrs.getResourceId(popupAttrs.getIndex(0), -1);
                    if (popupThemeId == -1) {
                        popupThemeId = R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
                    }
                    // recycle must follow the last read from the TypedArray.
                    popupAttrs.recycle();
                    MaterialAlertDialogBuilder popupBuilder = new MaterialAlertDialogBuilder(popupContext, popupThemeId);
                    popupBuilder.setTitle(R.string.notice).setMessage(R.string.set_popup_window_perm_on_xiaomi_text);
                    popupBuilder.setPositiveButton(R.string.got_it, new OverlayPermissionClickListener(toolIconAdapter, confirmed));
                    Drawable background = popupBuilder.getBackground();
                    if (background instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) background).setCornerSize(popupContext.getResources().getDimension(R.dimen.card_radius_bg));
                    }
                    popupBuilder.setOnDismissListener(new DialogDismissListener(toolIconAdapter, confirmed));
                    popupBuilder.show();
                } else if (DeviceBarHelper.isNougatOrLater && !DisplayUtils.canDrawOverlays(toolIconAdapter.context)) {
                    toolIconAdapter.overlayRequested = false;
                    final Context overlayContext = toolIconAdapter.context;
                    TypedArray overlayAttrs = overlayContext.getTheme().obtainStyledAttributes(ThemeAttrIds.dialogAttrs);
                    int overlayThemeId = overlayAttrs.getResourceId(overlayAttrs.getIndex(0), -1);
                    if (overlayThemeId == -1) {
                        overlayThemeId = R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
                    }
                    overlayAttrs.recycle();
                    MaterialAlertDialogBuilder overlayBuilder = new MaterialAlertDialogBuilder(overlayContext, overlayThemeId).setTitle(R.string.notice).setMessage(R.string.request_draw_over_app).setPositiveButton(R.string.got_it, new DialogActionListener(toolIconAdapter, 0));
                    Drawable overlayBackground = overlayBuilder.getBackground();
                    if (overlayBackground instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) overlayBackground).setCornerSize(overlayContext.getResources().getDimension(R.dimen.card_radius_bg));
                    }
                    overlayBuilder.show();
                }
                // The toggle reads the saved protection state and flips it, switching the matching
                // overlay on or off.
                if (toolIconAdapter.overlayRequested) {
                    boolean enabled = DensityUtils.isEyeProtectionEnabled(toolIconAdapter.context);
                    ToolItemViewHolder toolViewHolder = (ToolItemViewHolder) data;
                    if (enabled) {
                        // -1 is opaque white (0xFFFFFFFF) and marks protection off, while the
                        // green below marks it on.
                        toolViewHolder.icon.setColorFilter(-1);
                        DensityUtils.setEyeProtection(toolIconAdapter.context, false);
                        // dockMode as set above decides whether blurLayout or sidebarLayout is
                        // changed.
                        if (toolIconAdapter.dockMode) {
                            toolIconAdapter.blurLayout.hide();
                            return;
                        } else {
                            toolIconAdapter.sidebarLayout.removeOverlay();
                            return;
                        }
                    }
                    toolViewHolder.icon.setColorFilter(Color.parseColor("#69DF4D"));
                    DensityUtils.setEyeProtection(toolIconAdapter.context, true);
                    if (toolIconAdapter.dockMode) {
                        toolIconAdapter.blurLayout.refresh();
                        return;
                    } else {
                        toolIconAdapter.sidebarLayout.showOverlay();
                        return;
                    }
                }
                return;
            default:
                ThemeItem themeItem = (ThemeItem) data;
                // Store themes open the download screen; others go to the Play Store by package name.
                if (themeItem.isOnline) {
                    Intent intent = new Intent(((ThemeGridAdapter2) owner).context, (Class<?>) ThemeDownloadActivity.class).putExtra("theme_data", themeItem);
                    ((ThemeGridAdapter2) owner).context.startActivity(intent);
                    return;
                } else {
                    AppUtils.openInPlayStore(((ThemeGridAdapter2) owner).context, themeItem.packageName);
                    return;
                }
        }
    }
}
