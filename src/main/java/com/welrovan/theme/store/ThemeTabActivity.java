/*
 * Hosts two pages, the latest themes and the categories, in a ViewPager whose index is mirrored by
 * a ThemeTab strip. selectTab is the one place that moves both, reached from taps on the strip and
 * from swipes through onPageSelected. onCreate first sets the static screen-size flags, then
 * starts ThemeConfigService with the stored theme version, builds both page views before the pager
 * adapter receives them, and picks the starting tab from the intent. Lifecycle calls are passed on
 * to the page views: onStart and onDestroy go only to the latest view, and activity results go to
 * both.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;

import app.corner.ui.BatteryCardClickListener;
import app.theme.ui.ThemePagerAdapter;

/**
 * The store's default THEME tab: the latest online themes and the theme categories, two pages of a
 * ViewPager kept on the same index as the ThemeTab strip, with a button for the sort dialog. It asks
 * ThemeConfigService for a fresh theme config when it opens.
 */
public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /** Small screens use the small previews and size the theme cells from resources. */
    public static boolean useSmallPreview;
    public static boolean preloadResources;
    public static boolean resourcesEnabled;
    /**
     * Raw list of the page views in tab order, handed to the pager adapter, so index 0 must stay
     * the latest view and index 1 the categories view to match the strip's tab indexes.
     */
    public final ArrayList pages = new ArrayList();
    public ViewPager viewPager;
    public ThemeTab tabIndicator;
    public ThemeLatestView latestView;
    public ThemeCategoryView categoryView;
    public int currentTab;

    /** Shows page index (0 latest, 1 categories) in the pager and the strip. */
    public final void selectTab(int index) {
        // The equality check ends the loop in which setCurrentItem fires onPageSelected, which
        // calls back here, because currentTab is already updated by then. The null check covers
        // calls made before onCreate has found the pager.
        if (currentTab == index || viewPager == null) {
            return;
        }
        currentTab = index;
        viewPager.setCurrentItem(index);
        tabIndicator.setCurrentTab(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A smallest width under 360dp counts as a small screen; the other two flags copy the same
        // value.
        useSmallPreview = getResources().getConfiguration().smallestScreenWidthDp < 360;
        preloadResources = useSmallPreview;
        resourcesEnabled = useSmallPreview;

        Intent config = new Intent(this, ThemeConfigService.class);
        config.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
        // Passes the saved version under the same key, or 0 when none has been saved.
        config.putExtra("extra_theme_version", PreferenceManager.getDefaultSharedPreferences(this).getInt("extra_theme_version", 0));
        startService(config);

        latestView = new ThemeLatestView(this, null);
        latestView.onCreate();
        categoryView = new ThemeCategoryView(this, null);
        categoryView.onCreate();
        pages.add(latestView);
        pages.add(categoryView);

        tabIndicator = findViewById(R.id.indicator_layout);
        viewPager = findViewById(R.id.viewpage);
        tabIndicator.addTab(0, getString(R.string.play_wallpaper_tab_latest), v -> selectTab(0));
        tabIndicator.addTab(1, getString(R.string.play_wallpaper_tab_categories), v -> selectTab(1));
        // Only an extra of exactly 1 opens the categories page; any other value, or no extra,
        // opens the latest page.
        currentTab = getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0) == 1 ? 1 : 0;
        viewPager.setAdapter(new ThemePagerAdapter(pages));
        // currentTab is already set and the page listener is only added below, so this first move
        // does not go through selectTab.
        viewPager.setCurrentItem(currentTab);
        tabIndicator.setCurrentTab(currentTab);
        viewPager.addOnPageChangeListener(this);
        tabIndicator.setViewFlipper(viewPager);
        findViewById(R.id.theme_sort_button).setOnClickListener(new BatteryCardClickListener(this, 10));
    }

    @Override
    public void onStart() {
        super.onStart();
        latestView.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both pages, so each page has to tell its own requests apart by
        // requestCode.
        latestView.onActivityResult(requestCode, resultCode, data);
        categoryView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        latestView.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
