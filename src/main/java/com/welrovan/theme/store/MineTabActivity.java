/*
 * Hosts three tab pages, for themes, icon packs and wallpapers, in a ViewPager with a tab strip
 * whose indices match the order the pages are added. onCreate reads the saved applied theme
 * package and gives it to the theme and icon pack pages through setApply before their onCreate
 * runs. Afterwards onResume re-reads it and refreshes those pages only when it has changed. The
 * activity forwards its lifecycle events to the pages and keeps a broadcast receiver registered
 * from onCreate until onDestroy.
 */
package com.welrovan.theme.store;

import app.wallpaper3.AppUtils;
import app.theme.ui.ThemePagerAdapter;
import app.wallpaper2.WallpaperUtils;
import app.wallpaper3.AppUtils;
import com.welrovan.theme.ThemeIconManager;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.parallax.R;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.ThemeReceiver;

import java.util.ArrayList;

public class MineTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * When set, the next onStart refreshes the theme and icon pack pages once and then clears the
     * flag.
     */
    public boolean needsRefresh;
    public static final int DEFAULT_PAGE;
    public ThemeTab indicator;
    public ViewPager viewPager;
    public int currentPage;
    public final ArrayList<TabView> pageViews = new ArrayList();
    public TabView themeView;
    public MineIconPackView iconPackView;
    public MineWallpaperView wallpaperView;

    public ActivityResultLauncher pickMediaLauncher;
    /**
     * Last applied theme package pushed to the pages; onResume compares the saved value against
     * it.
     */
    public String currentApply;

    public ThemeReceiver receiver;


    static {
        DEFAULT_PAGE = 0;
    }

    /**
     * The guard turns a call with the current index into a no-op. This stops the loop of tab
     * click, setCurrentItem, onPageSelected and selectPage after one pass.
     */
    public void selectPage(int index) {
        if (currentPage != index && viewPager != null) {
            currentPage = index;
            viewPager.setCurrentItem(currentPage);
            indicator.setCurrentTab(currentPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wallpaper directories are created before super.onCreate and before any page is built.
        WallpaperUtils.createWallpaperDirs();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_tab_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String tempApply = ThemeIconManager.getSavedThemePackageName(this);
        if (TextUtils.isEmpty(tempApply)) {
            tempApply = ThemeIconManager.getSavedThemePackageName(this);
        }
        currentApply = tempApply;

        themeView = (TabView) LayoutInflater.from(this).inflate(R.layout.mine_theme_container, null);
        themeView.setApply(tempApply);
        themeView.onCreate();

        // Because this constructor skips both steps, the context is assigned and the layout is
        // inflated here before setApply and onCreate.
        iconPackView = new MineIconPackView(this);
        iconPackView.context = this;
        LayoutInflater.from(this).inflate(R.layout.theme_list_view, iconPackView, true);
        iconPackView.setApply(tempApply);
        iconPackView.onCreate();

        wallpaperView = new MineWallpaperView(this);

        // The wallpaper page gets no setApply call; only the theme and icon pack pages track the
        // applied package.
        wallpaperView.onCreate();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
        indicator = findViewById(R.id.indicator_layout);

        viewPager = (ViewPager) findViewById(R.id.viewpage);
        pageViews.add(themeView);
        indicator.addTab(0, getString(R.string.play_wallpaper_tab_theme), v -> {
            selectPage(0);
        });
        pageViews.add(iconPackView);
        indicator.addTab(1, getString(R.string.play_wallpaper_tab_iconpack), v -> {
            selectPage(1);
        });
        pageViews.add(wallpaperView);
        indicator.addTab(2, getString(R.string.play_wallpaper_tab_wallpaper), v -> {
            selectPage(2);
        });

        Intent intent = getIntent();
        // A value of 1 opens the icon pack tab; any other value, including a missing extra
        // (default 0), opens the theme tab.
        int theme = intent.getIntExtra("EXTRA_CURRENT_THEME", 0);
        if (theme == 1) {
            currentPage = 1;
        } else {
            currentPage = 0;
        }

        viewPager.setAdapter(new ThemePagerAdapter(pageViews));
        viewPager.setCurrentItem(currentPage);
        indicator.setCurrentTab(currentPage);
        // setOnPageChangeListener sets the single primary listener, while addOnPageChangeListener
        // adds the indicator as a further listener, so both receive page events.
        viewPager.setOnPageChangeListener(this);
        // let the tab strip follow page swipes
        viewPager.addOnPageChangeListener(indicator);
        indicator.pagerAttached = true;
        // Places the indicator under the tab made current above; pagerAttached is set first.
        indicator.moveIndicator(indicator.getChildAt(indicator.currentIndex));

        // 注册广播
        receiver = new ThemeReceiver(this, 2);
        // One receiver is registered under three separate filters. RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.welrovan.themeaction_uninstalled_theme"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.welrovan.themeaction_installed_theme"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("action_download_and_apply_theme"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The picked-media callback returns on a null URI and takes no other action.
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri == null) {
                return;
            }
        }
        );
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    @Override
    public void onResume() {
        super.onResume();
        if (themeView != null) {
            String themePackageName = ThemeIconManager.getSavedThemePackageName(this);
            // 如果主题包名不同，则刷新主题
            if (!TextUtils.equals(currentApply, themePackageName)) {
                currentApply = themePackageName;
                themeView.setApply(themePackageName);
                themeView.update();
                if (iconPackView != null) {
                    iconPackView.setApply(themePackageName);
                    iconPackView.update();
                }
            }
        }
        MobclickAgent.onResume(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (themeView != null) {
            // Only the theme and wallpaper pages receive onStart.
            themeView.onStart();
        }
        if (wallpaperView != null) {
            wallpaperView.onStart();
        }

        if (needsRefresh) {
            // This branch calls both pages without null checks, relying on onCreate having built
            // them.
            themeView.update();
            iconPackView.update();
            needsRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.themeView != null) {
            this.themeView.onDestroy();
        }
        if (iconPackView != null) {
            iconPackView.onDestroy();
        }

        if (wallpaperView != null) {
            wallpaperView.onDestroy();
        }

        // A single unregisterReceiver call removes all three registrations made for this receiver
        // in onCreate.
        unregisterReceiver(receiver);

        AppUtils.fixInputMethodLeak(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        // From SDK 34 on, back finishes the activity directly instead of going through the default
        // back handling.
        if (AppUtils.SDK_34_OR_LATER) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
