/*
 * Hosts a two-page ViewPager and keeps it in step with a BottomTabView. Page 0 is a list fragment
 * with wallpaper type 1 and page 1 is a list fragment with type 8. Swiping a page animates the
 * matching tab, and a tab click moves the pager through the listener the tab view holds.
 * Wallpapers are loaded by a background task on create and again after a listed permission request
 * is granted. The second page reloads from the shared static list whenever the
 * "pref_mine_wallpaper_data" preference changes. A broadcast receiver and a preference listener
 * are registered in onCreate and removed in onDestroy.
 */
package com.gallerio.compat;

import callbacks.ItemSelectListener;
import presets.PresetSettingsCallback;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;

import animation.TabAnimationListener;

import app.util.LauncherHelper;

import com.welrovan.parallax.R;
import com.gallerio.compat.views.BottomTabView;
import com.gallerio.launcher.util.OsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import loader.WallpaperLoadTask;

public class ParallaxWallpaperActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    public BottomTabView bottomTabView;
    public ViewPager viewPager;
    public AppItem pagerAdapter;
    public WallpaperListFragment parallaxFragment;
    public WallpaperListFragment mineFragment;
    /**
     * The receiver is kept in a field so that onDestroy can unregister the same instance that
     * onCreate registered.
     */
    public CodeSizeComparator rateDialogReceiver;
    /**
     * These lists are static, so they are shared by every instance of this activity and outlive
     * any single one.
     */
    public static final ArrayList wallpaperDataList = new ArrayList();
    public static final ArrayList sharedList = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the OsUtil.isPrimeUser result in a static flag before any view is built.
        LauncherHelper.isPrimeBlocked = OsUtil.isPrimeUser(this);

        setContentView(R.layout.parallax_wallpaper_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        View sortMenu = findViewById(R.id.sort);
        if (sortMenu != null) {
            // The sort view is optional in the layout, so its listener is attached only when the
            // lookup finds it.
            sortMenu.setOnClickListener(new MessageCallback(this, toolbar, sortMenu, 0));
        }

        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.pagerAdapter = new AppItem(this.getSupportFragmentManager());
        // After recreation the fragment manager already holds the old fragments, so they are
        // fetched under the same keys that onSaveInstanceState writes rather than created again.
        if (savedInstanceState != null) {
            this.parallaxFragment = (WallpaperListFragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "parallax");
            this.mineFragment = (WallpaperListFragment) this.getSupportFragmentManager().getFragment(savedInstanceState, "mine");
        }
        if (this.parallaxFragment == null) {
            this.parallaxFragment = new WallpaperListFragment();
            // The wallpaper type separates the two list fragments: 1 for the parallax page and 8
            // for the mine page.
            this.parallaxFragment.wallpaperType = 1;
        }
        if (this.mineFragment == null) {
            this.mineFragment = new WallpaperListFragment();
            this.mineFragment.wallpaperType = 8;
        }
        // The order of these adds fixes the page indexes, 0 for parallax and 1 for mine, and must
        // match the tab order added below.
        this.pagerAdapter.fragments.add(parallaxFragment);
        this.pagerAdapter.fragments.add(mineFragment);
        this.viewPager.setAdapter(this.pagerAdapter);
        // A limit of 4 is larger than the two pages, so neither fragment is torn down while the
        // other is shown.
        this.viewPager.setOffscreenPageLimit(4);
        this.viewPager.addOnPageChangeListener(this);

        bottomTabView = (BottomTabView) findViewById(R.id.bottom_tab_view);
        bottomTabView.addTab(R.string.wallpaper_parallax, R.drawable.selector_parallax_tab);
        bottomTabView.addTab(R.string.mine_title, R.drawable.selector_mine_tab);
        // BottomTabView.onClick casts this listener's value back to this activity to change the
        // pager page.
        bottomTabView.tabSelectListener = new ItemSelectListener(this, 2);
        // select the first tab and play its switch animation
        if (bottomTabView.iconViews.size() > 0 && bottomTabView.selectedIndex != 0) {
            // selectedIndex starts at -1 in a new BottomTabView, so on first creation this runs
            // and animates tab 0. createSwitchAnimator also records 0 as lastSelected.
            bottomTabView.selectedIndex = 0;
            Animator animator = bottomTabView.createSwitchAnimator(0);
            if (bottomTabView.currentAnimator != null) {
                bottomTabView.currentAnimator.cancel();
                bottomTabView.currentAnimator = null;
            }
            bottomTabView.currentAnimator = animator;
            animator.addListener(new TabAnimationListener(bottomTabView, 2));
            bottomTabView.currentAnimator.start();
        }

        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        rateDialogReceiver = new CodeSizeComparator(this, 0);
        // Registered with flag value 4; the same receiver instance must be unregistered in
        // onDestroy.
        ContextCompat.registerReceiver(this, rateDialogReceiver, new IntentFilter("action_show_rate_dialog"), 4);

        // Must run after the fragments are set up, because loadWallpapers uses parallaxFragment.
        loadWallpapers();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The range check keeps createSwitchAnimator inside iconViews. A tab click sets
        // selectedIndex before it calls setCurrentItem, so the page change that click causes is
        // skipped here instead of animating twice.
        if (position >= 0 && position < bottomTabView.iconViews.size() && bottomTabView.selectedIndex != position) {
            bottomTabView.selectedIndex = position;
            Animator animator = bottomTabView.createSwitchAnimator(position);
            if (bottomTabView.currentAnimator != null) {
                bottomTabView.currentAnimator.cancel();
                bottomTabView.currentAnimator = null;
            }
            bottomTabView.currentAnimator = animator;
            animator.addListener(new TabAnimationListener(bottomTabView, 2));
            bottomTabView.currentAnimator.start();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only fragments attached to the manager can be stored. The keys match the ones read back
        // in onCreate.
        if (this.parallaxFragment != null && this.parallaxFragment.isAdded()) {
            this.getSupportFragmentManager().putFragment(outState, "parallax", this.parallaxFragment);
        }
        if (this.mineFragment != null && this.mineFragment.isAdded()) {
            this.getSupportFragmentManager().putFragment(outState, "mine", this.mineFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result for request code 231008, which carries a document tree URI in the
        // intent data.
        if (requestCode == 231008 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            DocumentFile documentFile = DocumentFile.fromTreeUri(this, uri);
            // Nothing is saved unless the picked tree exists and is a directory.
            if (!documentFile.exists() || !documentFile.isDirectory()) {
                return;
            }
            SharedPreferences defaultSP = PreferenceManager.getDefaultSharedPreferences(this);
            // Saves only the directory's display name, not its URI. commit writes synchronously.
            defaultSP.edit().putString("test_3d_mesh_name", documentFile.getName()).commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration and the preference listener registration in
        // onCreate.
        this.unregisterReceiver(rateDialogReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 1 and 100001 are handled, and only the first grant result is checked.
        // An empty result array does not trigger a reload.
        if (requestCode == 1 || requestCode == 100001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.loadWallpapers();
            }
        }
    }

    /**
     * Puts the parallax fragment into loading state 0, then runs WallpaperLoadTask on the
     * application context. Its results go to the PresetSettingsCallback built with this activity.
     */
    public final void loadWallpapers() {
        parallaxFragment.setLoadingState(0);
        WallpaperLoadTask task = new WallpaperLoadTask(this.getApplicationContext());
        task.callback = new PresetSettingsCallback(this, 6);
        task.execute(new Void[0]);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // TextUtils.equals also tolerates a null key. On a match, the mine fragment reloads from
        // the static wallpaperDataList.
        if (TextUtils.equals(key, "pref_mine_wallpaper_data")) {
            mineFragment.reloadWallpapers(wallpaperDataList);
        }
    }
}
