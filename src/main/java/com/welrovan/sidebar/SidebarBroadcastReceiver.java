/*
 * One BroadcastReceiver class dispatches on a type code fixed at construction to one of seven
 * handlers, each casting owner to the object it updates. Type 0 serves the sidebar container, 1
 * the live effect editor, 2 a weather clock refresh, 3 a video wallpaper restart, and 4 a
 * connectivity monitor that restarts pending requests. Type 5 rebinds a free style widget, and any
 * other value reloads a wallpaper category screen after a theme install or uninstall. Most
 * handlers check the intent action first and return when it does not match.
 */
package com.welrovan.sidebar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;

import androidx.activity.RefreshRunnable;

import com.android.billingclient.api.j0_2;
import com.bumptech.glide.RequestManager;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.livewallpaper.gardelia.GardeLiaService;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.tortadex.edit.EffectAdapter;
import com.tortadex.edit.EffectContainerView;
import com.tortadex.edit.JalraRoContainerView;
import com.weather.widget.LiuDigtalClock;

import app.wallpaper3.AppUtils;
import connectivity.NetworkMonitor;
import com.bumptech.glide.manager.RequestTracker;
import app.freestyle.FreeStyleWidgetView;
import app.sidebar.ToolIconAdapter;
import storetasks.StoreRunnable;
import app.task.TaskRunnable;

import video.wallpaper.ui.GardeLiaEngine;
import app.wallpaper2.WallpaperUtils;

import java.util.Iterator;

public final class SidebarBroadcastReceiver extends BroadcastReceiver {

    /**
     * Picks the handler in onReceive; values 0 to 5 have their own cases, others reach the theme
     * handler.
     */
    public final int type;

    /**
     * Receiver of the update, cast to a different class in each case.
     */
    public final Object owner;

    public SidebarBroadcastReceiver(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                String action = intent.getAction();
                SidebarContainerView sidebarContainerView = (SidebarContainerView) this.owner;
                // Three actions are handled: a sidebar update, a system dialog close caused by the
                // home key, and an eye protection tools update; any other action is ignored.
                if (TextUtils.equals(action, "action_update_sidebar")) {
                    // Sidebar updates are posted so they run on the view's UI thread, through the
                    // shown card list (the container view itself is never attached, so its posts
                    // would wait for ever).
                    sidebarContainerView.rootView.post(new RefreshRunnable(this, 5));
                    return;
                } else {
                    if (!TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                        // The tools refresh needs an existing adapter with a non-null item list;
                        // otherwise it returns without redrawing.
                        if (sidebarContainerView.toolIconAdapter != null && TextUtils.equals(intent.getAction(), "action_update_tools_view_eye_protection")) {
                            ToolIconAdapter toolIconAdapter = sidebarContainerView.toolIconAdapter;
                            if (toolIconAdapter.items == null) {
                                return;
                            }
                            toolIconAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    // CLOSE_SYSTEM_DIALOGS is also sent for other reasons, and only the "homekey"
                    // reason is acted on.
                    if (!"homekey".equals(intent.getStringExtra("reason"))) {
                        return;
                    }
                    sidebarContainerView.rootView.post(new TaskRunnable(this, 7));
                    return;
                }
            case 1:
                if (TextUtils.equals(intent.getAction(), "action_change_live_effect_item")) {
                    // A missing parcelable extra ends the handler without any change.
                    JalraRoItem jalraRoItem = (JalraRoItem) intent.getParcelableExtra("extra_rgb_light_item");
                    if (jalraRoItem != null) {
                        EffectContainerView effectContainerView = ((EditActivity) this.owner).effectContainer;
                        // The new effect is applied at the selected index before the matching
                        // container's highlighted name is updated.
                        effectContainerView.updateEffect(jalraRoItem, effectContainerView.selectedIndex);
                        // only the first container with the selected index is updated
                        Iterator it = effectContainerView.containers.iterator();
                        while (it.hasNext()) {
                            JalraRoContainerView jalraRoContainerView = (JalraRoContainerView) it.next();
                            // Each container's tag must be an Integer index or this cast fails.
                            if (((Integer) jalraRoContainerView.getTag()).intValue() == effectContainerView.selectedIndex) {
                                String name = jalraRoItem.getName();
                                EffectAdapter effectAdapter = jalraRoContainerView.adapter;
                                // The adapter is only redrawn when the selected name actually
                                // changes.
                                if (!TextUtils.equals(effectAdapter.selectedName, name)) {
                                    effectAdapter.selectedName = name;
                                    effectAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                LiuDigtalClock liuDigtalClock = (LiuDigtalClock) this.owner;
                // A refresh is only considered when a network is active and available and the
                // action is USER_PRESENT.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                String networkAction = intent.getAction();
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !"android.intent.action.USER_PRESENT".equals(networkAction)) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                long lastUpdate;
                // If the stored value cannot be read as a long, the key is removed and the clock
                // is treated as never updated.
                try {
                    lastUpdate = LiuDigtalClock.getPrefs(liuDigtalClock).getLong("time_stamp", 0L);
                } catch (Exception e) {
                    LiuDigtalClock.getPrefs(liuDigtalClock).edit().remove("time_stamp").commit();
                    lastUpdate = 0;
                }
                // refresh the weather when the last update is more than four hours old
                if (lastUpdate != 0 && (currentTimeMillis - lastUpdate) / 3600000 > 4) {
                    LiuDigtalClock.automaticUpdateWeather(context, liuDigtalClock);
                    return;
                }
                return;
            case 3:
                GardeLiaService gardeLiaService = (GardeLiaService) this.owner;
                // The click event is logged before the player check, so it is counted even when no
                // player exists.
                AppUtils.logEvent(gardeLiaService.getApplicationContext(), "video_wp_click_our_set_wp");
                GardeLiaEngine videoPlayer = gardeLiaService.player;
                if (videoPlayer == null || videoPlayer.player == null) {
                    return;
                }
                // The old player is stopped and released before a new MediaPlayer replaces it in
                // the engine.
                gardeLiaService.player.player.stop();
                gardeLiaService.player.player.release();
                GardeLiaEngine player = gardeLiaService.player;
                String videoPath = null;
                player.player = null;
                GardeLiaService service = player.service;
                player.player = new MediaPlayer();
                try {
                    // Blocks the receiving thread for 200 ms before reading the path; mode 4 is
                    // MODE_MULTI_PROCESS, and an interrupt leaves the path null so the new player
                    // is not configured.
                    Thread.sleep(200L);
                    videoPath = service.context.getSharedPreferences("video_path_name", 4).getString("video_path", null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (videoPath != null) {
                    try {
                        player.player.setSurface(player.getSurfaceHolder().getSurface());
                        player.player.setDataSource(videoPath);
                        // Volume is 0.5 on both channels when wallpaper sound is enabled,
                        // otherwise 0.
                        if (PreferenceManager.getDefaultSharedPreferences(service.context).getBoolean("wallpaper_has_voice", false)) {
                            player.player.setVolume(0.5F, 0.5F);
                        } else {
                            player.player.setVolume(0.0F, 0.0F);
                        }
                        player.player.setLooping(true);
                        // prepare is synchronous; any failure while setting up is printed and the
                        // success event below is logged regardless.
                        player.player.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppUtils.logEvent(service.getApplicationContext(), "video_wp_click_our_set_wp_succ");
                }
                return;
            case 4:
                NetworkMonitor networkMonitor = (NetworkMonitor) this.owner;
                // The previous state is kept so that only a real change between connected and
                // disconnected leads to any action.
                boolean wasConnected = networkMonitor.connected;
                networkMonitor.connected = NetworkMonitor.isConnected(context);
                if (wasConnected != ((NetworkMonitor) this.owner).connected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        boolean connected = ((NetworkMonitor) this.owner).connected;
                    }
                    NetworkMonitor monitor = (NetworkMonitor) this.owner;
                    j0_2 listener = monitor.listener;
                    // On reconnect, restartRequests runs inside a synchronized block; on
                    // disconnect the getClass call only dereferences the listener.
                    if (monitor.connected) {
                        synchronized ((RequestManager) listener.c) {
                            ((RequestTracker) listener.b).restartRequests();
                        }
                    } else {
                        listener.getClass();
                    }
                    return;
                }
                return;
            case 5:
                if (TextUtils.equals(intent.getAction(), "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                    FreeStyleWidgetView freeStyleWidgetView = (FreeStyleWidgetView) this.owner;
                    // A broadcast without an appWidgetId extra defaults to this view's own id and
                    // so also rebinds it.
                    int widgetId = intent.getIntExtra("appWidgetId", freeStyleWidgetView.widgetId);
                    if (widgetId == freeStyleWidgetView.widgetId) {
                        freeStyleWidgetView.bindWidget(freeStyleWidgetView.widgetId);
                        return;
                    }
                    return;
                }
                return;
            default:
                final String themeAction = intent.getAction();
                // Theme install and uninstall are handled the same way.
                if (TextUtils.equals(themeAction, "com.welrovan.themeaction_uninstalled_theme") || TextUtils.equals(themeAction, "com.welrovan.themeaction_installed_theme")) {
                    WallpaperEachCategoryActivity wallpaperEachCategoryActivity = (WallpaperEachCategoryActivity) this.owner;
                    // A loading dialog and a StoreRunnable posted 10000 ms later are set up only
                    // when nothing is loading, no key is set and the list is empty; without a
                    // network a toast is shown instead.
                    if (wallpaperEachCategoryActivity.loadingDialog == null && wallpaperEachCategoryActivity.currentKey == null && wallpaperEachCategoryActivity.wallpapers.size() == 0) {
                        if (!AppUtils.isNetworkAvailable(context)) {
                            WallpaperUtils.makeCompatToast(wallpaperEachCategoryActivity, 0, "Network is not available, please check").show();
                        } else {
                            wallpaperEachCategoryActivity.loadingDialog = new ProgressDialog(wallpaperEachCategoryActivity);
                            wallpaperEachCategoryActivity.loadingDialog.setMessage("Loading...");
                            wallpaperEachCategoryActivity.loadingDialog.show();
                            wallpaperEachCategoryActivity.handler.postDelayed(new StoreRunnable(wallpaperEachCategoryActivity, 11), 10000L);
                        }
                    }
                    // The reload and adapter refresh run whether or not the loading dialog was
                    // created.
                    wallpaperEachCategoryActivity.reloadWallpapers();
                    BaseAdapter baseAdapter = wallpaperEachCategoryActivity.adapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                    Dialog dialog = wallpaperEachCategoryActivity.loadingDialog;
                    // The dialog is dismissed only while it is showing and currentKey is set.
                    if (dialog != null && dialog.isShowing() && wallpaperEachCategoryActivity.currentKey != null) {
                        Dialog shownDialog = wallpaperEachCategoryActivity.loadingDialog;
                        if (shownDialog != null) {
                            shownDialog.dismiss();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
