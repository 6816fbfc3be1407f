/*
 * Hosts seven fragments in a ViewPager driven by one Next button. onClick advances one page, or on
 * the last page finishes with RESULT_OK, and updateNextText relabels the button after every page
 * change. The adapter adds each fragment under its own tag from TAGS instead of the pager's
 * default tags, and reuses one already in the fragment manager. When the activity is destroyed it
 * clears the first-run preference, then broadcasts quick_setting_destroy to this app only through
 * the preference store's dispatcher.
 */
package com.gallerio.launcher.welcomeguide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallerio.launcher.setting.LauncherPrefs;
import com.welrovan.parallax.R;

/**
 * First-run setup, opened from the terms screen: wallpaper (shown on a live preview), then theme,
 * then the quick settings (grid, icon size, dock, drawer), one page each. Next (or a page's own "go"
 * button) moves on; the last page finishes with RESULT_OK for the launcher, and the first run ends
 * when the screen goes.
 */
public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager mPager;
    private TextView mNext;
    /**
     * Indexes match TAGS one to one. The five QuickSettingFragment instances are created alike and
     * told apart only by the tag they are added under.
     */
    private final Fragment[] mPages = {new WallpaperSelectFragment(), new ThemeSelectFragment(), new QuickSettingFragment(),
            new QuickSettingFragment(), new QuickSettingFragment(), new QuickSettingFragment(), new QuickSettingFragment()};
    // Each page is hosted under its tag: QuickSettingFragment takes the setting it shows from it
    private static final String[] TAGS = {"wallpaper_fragment", "theme_select_fragment", "theme_fragment",
            "desktop_fragment", "drawer_fragment", "drawer_style_fragment", "icon_size_fragment"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setting_activity_layout);
        mPager = findViewById(R.id.quick_setting_pager);
        mNext = findViewById(R.id.quick_setting_next);
        // The wallpaper page shows its choice on the preview behind the pages
        ((WallpaperSelectFragment) mPages[0]).setPreviewView(findViewById(R.id.quick_setting_preview));
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fragment already in the manager under this tag, such as one restored after the
                // activity was recreated, is reused instead of a second copy being added.
                Fragment page = getSupportFragmentManager().findFragmentByTag(TAGS[position]);
                if (page == null) {
                    page = mPages[position];
                    // commitNow runs the transaction at once, so the fragment is attached before
                    // instantiateItem returns it to the pager.
                    getSupportFragmentManager().beginTransaction().add(container.getId(), page, TAGS[position]).commitNow();
                } else if (page.getView() != null && page.getView().getParent() == null) {
                    container.addView(page.getView());
                }
                return page;
            }

            @Override
            public int getCount() {
                return mPages.length;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateNextText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mNext.setOnClickListener(this);
        // Sets the label for the starting page, because onPageSelected does not fire for it.
        updateNextText();
    }

    private void updateNextText() {
        mNext.setText(mPager.getCurrentItem() == mPages.length - 1 ? R.string.quick_setting_done : R.string.quick_setting_next);
    }

    // Light wallpapers get dark text and dark ones white text.
    public void updateTextViewColor(boolean light) {
        mNext.setTextColor(light ? Color.WHITE : Color.BLACK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The first run is over: the launcher shows its home screen again, once the prefs thread has committed it
        LauncherPrefs.putBoolean(this, "pref_first_run_welcome", false);
        ((app.task2.MessageHandler) app.task2.PreferenceStore.getInstance(this).dispatcher)
                .post(() -> sendBroadcast(new Intent("quick_setting_destroy").setPackage(getPackageName())));
    }

    @Override
    public void onClick(View v) {
        // With seven pages, Next on index 5 moves to index 6, whose button already reads done.
        // Pressing it there gives 7, which ends the activity.
        int next = mPager.getCurrentItem() + 1;
        if (next < mPages.length) {
            mPager.setCurrentItem(next, true);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
