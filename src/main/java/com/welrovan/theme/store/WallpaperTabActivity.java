/*
 * Hosts three wallpaper pages (latest, live and categories) in a ViewPager, with a ThemeTab
 * indicator kept on the same index through selectTab. Page views are created and given their
 * onCreate here, and results and lifecycle calls are passed on to them. A FinishReceiver is
 * registered for the online wallpaper broadcast in onCreate and unregistered in onDestroy.
 * Package-name checks decide whether the 3D wallpaper button is shown, and a config service is
 * started with the stored wallpaper version.
 */
package com.welrovan.theme.store;

import presets.PresetSettingsCallback;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.ixlevia.widget.ThemeFilterClickListener;
import com.umeng.analytics.MobclickAgent;

import app.wallpaper2.WallpaperUtils;

import app.icons.FinishReceiver;

import launcher.wrappers.HolderClickHandler;

import app.wallpaper3.AppUtils;

import app.wallpaper3.AppUtils;

import app.theme.ui.ThemePagerAdapter;

import java.util.ArrayList;

public class WallpaperTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, and set again by each onCreate from the package name.
     */
    public static boolean isWinnerLauncher;
    /**
     * The list order matches the tab indices 0, 1 and 2 and the order the pager adapter shows them
     * in.
     */
    public final ArrayList pages = new ArrayList();
    public ViewPager viewPager;
    public int currentTab;
    public ThemeTab tabIndicator;
    public TabView liveTabView;
    public WallpaperLatestView latestView;
    public WallpaperCategoryView categoryView;
    /**
     * When true, the next onStart refreshes the latest and category pages once and then clears it.
     */
    public boolean needsRefresh;
    public FinishReceiver themeReceiver;
    public boolean isMiLauncher;
    public boolean isThemedLauncher;
    public boolean isNote10Launcher;
    public boolean isPieLauncher;
    public ImageView wallpaper3dButton;

    /**
     * Selecting an index that is already current, or selecting before the pager exists, does
     * nothing. This guard also ends the loop where setCurrentItem fires onPageSelected, which
     * calls back here.
     */
    public final void selectTab(int paramInt) {
        if ((this.currentTab == paramInt) || (this.viewPager == null)) {
            return;
        }
        this.currentTab = paramInt;
        this.viewPager.setCurrentItem(this.currentTab);
        this.tabIndicator.setCurrentTab(this.currentTab);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The wallpaper directories are created before any page view is built.
        WallpaperUtils.createWallpaperDirs();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.play_wallpaper_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        latestView = new WallpaperLatestView(this, null);
        latestView.onCreate();

        this.liveTabView = (TabView) LayoutInflater.from(this).inflate(R.layout.livewallpaper_list, null);
        this.liveTabView.onCreate();

        this.categoryView = new WallpaperCategoryView(this, null, 0);
        this.categoryView.onCreate();

        final Window window = getWindow();
        // The window background is removed, so only the layout draws the screen's background.
        if (window != null) window.setBackgroundDrawable(null);

        this.tabIndicator = (ThemeTab) findViewById(R.id.indicator_layout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpage);

        int tabIndex = 0;
        this.pages.add(this.latestView);
        // Each tab's click handler is added together with the page at the same index: 0 latest, 1
        // live, 2 categories.
        this.tabIndicator.addTab(tabIndex, getString(R.string.play_wallpaper_tab_latest), new HolderClickHandler(this, 15));
        tabIndex += 1;
        this.pages.add(this.liveTabView);
        this.tabIndicator.addTab(tabIndex, getString(R.string.play_wallpaper_tab_live_wallpaper), new PresetSettingsCallback(this, 16));
        tabIndex += 1;
        this.pages.add(this.categoryView);
        this.tabIndicator.addTab(tabIndex, getString(R.string.play_wallpaper_tab_categories), () -> selectTab(2));

        // Only 1 is honored from the extra. Any other value, including 2, opens the latest tab.
        tabIndex = getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0);
        if (tabIndex == 1) {
            this.currentTab = 1;
        } else {
            this.currentTab = 0;
        }

        this.viewPager.setAdapter(new ThemePagerAdapter(this.pages));
        this.viewPager.setCurrentItem(currentTab);
        this.tabIndicator.setCurrentTab(currentTab);
        this.viewPager.addOnPageChangeListener(this);
        isPieLauncher = "launcher.pie.launcher".equals(getPackageName());
        isMiLauncher = "launcher.mi.launcher.v2".equals(getPackageName());
        isNote10Launcher = "launcher.note10.launcher".equals(getPackageName());
        boolean isD3dLauncher = "launcher.d3d.launcher".equals(this.getPackageName());
        // The 3D button is shown only for these four launcher package names.
        isThemedLauncher = isPieLauncher || isMiLauncher || isNote10Launcher || isD3dLauncher;
        isWinnerLauncher = "com.winner.launcher".equals(getPackageName());
        wallpaper3dButton = findViewById(R.id.wallpaper3d_button);
        if (isThemedLauncher) {
            wallpaper3dButton.setVisibility(View.VISIBLE);
            wallpaper3dButton.setOnClickListener(new ThemeFilterClickListener(this, 11));
        }
        this.tabIndicator.setViewFlipper(this.viewPager);
        this.themeReceiver = new FinishReceiver(this, 5);
        IntentFilter photoFilter = new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION");
        // Registered here and unregistered in onDestroy, so each create has exactly one
        // registration.
        ContextCompat.registerReceiver(this, this.themeReceiver, photoFilter, 4);
        try {
            int version = WpaperConfigService.DEFAULT_INT;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The stored "new_wallpaper_version" (0 when never saved) goes to the config service
            // so it can tell whether newer wallpapers exist.
            int lastCheckTime = prefs.getInt("new_wallpaper_version", 0);
            Intent intent = new Intent(this, WpaperConfigService.class);
            intent.setPackage(this.getPackageName());
            intent.setAction("com.kk.launcher.ACTION_GET_THEME_CONFIG");
            intent.putExtra("new_wallpaper_version", lastCheckTime);
            startService(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // Each page gets every result and decides for itself whether the request code is its own.
        latestView.onActivityResult(paramInt1, paramInt2, paramIntent);
        categoryView.onActivityResult(paramInt1, paramInt2, paramIntent);
        this.liveTabView.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    @Override
    public final void onBackPressed() {
        // On SDK 34 or later, back finishes the activity directly instead of going through the
        // default handling.
        if (AppUtils.SDK_34_OR_LATER) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Only the latest and live pages are destroyed here. The receiver is unregistered to match
        // the registration in onCreate.
        super.onDestroy();
        if (this.latestView != null) {
            this.latestView.onDestroy();
        }
        if (this.liveTabView != null) {
            this.liveTabView.onDestroy();
        }
        unregisterReceiver(themeReceiver);
        AppUtils.fixInputMethodLeak(this);
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {

    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    /**
     * Swipes go through selectTab so the indicator follows the pager.
     */
    @Override
    public final void onPageSelected(int paramInt) {
        selectTab(paramInt);
    }

    @Override
    public final void onResume() {
        // Only the live page needs resume notifications.
        super.onResume();
        if (this.liveTabView != null) {
            this.liveTabView.onResume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public final void onStart() {
        super.onStart();
        if (latestView != null) {
            latestView.onStart();
        }
        if (liveTabView != null) {
            liveTabView.onStart();
        }
        // The refresh runs in onStart so pages reload once when the activity becomes visible
        // again.
        if (needsRefresh) {
            latestView.update();
            categoryView.update();
            this.needsRefresh = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
