/*
 * Shows one online theme's details (name, size, like count and a swipeable preview strip) and
 * starts its download and apply when the download button calls back through DownloadTask. onCreate
 * reads the ThemeItem from the "theme_data" extra, fills previewPaths for the preview adapter, and
 * registers a receiver for the apply-finished broadcast, which onDestroy unregisters. applyTheme
 * sends two broadcasts limited to this app and shows a dialog that cannot be cancelled. It then
 * looks for the theme's wallpaper file in three places and hands the first match to loadWallpaper.
 * When the app runs as one particular host package, onCreate also updates rating-prompt state held
 * in RatingState and shared preferences.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.RequestBuilder;
import com.welrovan.auto.wallpaper.ClickActionListener;
import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.ThemeReceiver;

import app.wallpaper3.AppUtils;
import app.util4.DisplayUtils;

import app.wallpaper2.WallpaperUtils;
import app.wallpaper3.AppUtils;
import app.wallpaper3.LoadingDialog;
import app.theme.databinding.ThemeListBinding;
import app.theme.ui.DownloadTask;
import app.theme.ui.PreviewImageTarget;
import app.theme.ui.PreviewScrollListener;
import app.theme.ui.ThemeDownloadAdapter;

import model.ThemeItem;
import app.task2.PreferenceStore;
import rating.RatingState;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import task.WallpaperLoadTask;

public class ThemeDownloadActivity extends AppCompatActivity implements DownloadTask {
    /**
     * True only when this app's own package is "launcher.d3d.launcher"; set in onCreate.
     */
    public boolean isD3dLauncher;
    /**
     * Liked flag read from ThemeIconManager in onCreate and copied into themeData.liked.
     */
    public boolean liked;
    /**
     * Preview URLs for the pager. The array has one slot per kept preview, but only indexes 0 to 2
     * are filled, so any later slots stay null.
     */
    public String[] previewPaths;
    /**
     * Like count shown on screen. It comes from local storage and falls back to the server count
     * when the two drift apart.
     */
    public int likeCount;
    public ThemeItem themeData;
    /**
     * Set when the previews920 list, rather than previews, supplied the pager images.
     */
    public boolean useRecommendPreview = false;
    public ThemeListBinding binding;
    /**
     * Stays null until applyTheme runs. Once it is set, onBackPressed ignores back presses, and
     * nothing in this class sets it back to null.
     */
    public LoadingDialog applyingDialog;
    /**
     * Created with the activity. Its queued messages are cleared when the network is down and
     * again in onDestroy.
     */
    public final Handler handler = new Handler();
    public ThemeReceiver applyFinishReceiver;
    /**
     * Reset to "" on every onResume.
     */
    public String lastIconShape;
    /**
     * Filled from the result of request 414; holds "" until then.
     */
    public String iconShape = "";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 414 that carries extras changes iconShape. A
        // missing key yields "".
        if (resultCode == Activity.RESULT_OK && requestCode == 414) {
            Bundle extras = data != null ? data.getExtras() : null;

            if (extras != null) {
                // 获取数据

                iconShape = extras.getString("EXTRA_THEME_ICONSHAPE", "");
                data.getBooleanExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", false);
            }
        }
    }

    @Override
    public final void applyTheme() {
        // The isApplying guard turns repeat taps into no-ops. This method sets the flag and never
        // clears it.
        if (themeData.isApplying) return;
        themeData.isApplying = true;

        // First broadcast: carries only the package name and stays inside this app because of
        // setPackage.
        Intent downloadIntent = new Intent("action_download_and_apply_theme");
        downloadIntent.putExtra("extra_theme_package_name", themeData.packageName);
        downloadIntent.setPackage(getPackageName());
        sendBroadcast(downloadIntent);

        applyingDialog = new LoadingDialog(this, R.style.ThemeApplyDialog, R.layout.theme_applying_dialog);
        applyingDialog.setProgressStyle(0);
        applyingDialog.setCancelable(true);

        // Centres the dialog when it has a window. The later setCancelable(false) replaces the
        // earlier true, so back presses and outside touches cannot dismiss it.
        final Window window = applyingDialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
        }

        applyingDialog.setCancelable(false);
        applyingDialog.setCanceledOnTouchOutside(false);
        applyingDialog.show();

        final String packageName = getPackageName();
        // The action is this app's package name plus ".ACTION_APPLY_THEME". The theme name goes
        // out both as the file name and as the theme name.
        final String action = packageName + ".ACTION_APPLY_THEME";

        Intent intent = new Intent(action);

        intent.putExtra("EXTRA_THEME_FILE_NAME", themeData.name);
        intent.putExtra("EXTRA_THEME_PKG", themeData.packageName);
        intent.putExtra("EXTRA_THEME_NAME", themeData.name);

        intent.setPackage(packageName);
        sendBroadcast(intent);

        // The trimmed name builds every path. For example, " Ocean " gives
        // WallpaperUtils.currentName + "Ocean/wallpaper.jpg".
        String themeName = themeData.name.trim();

        String wallpaperPath = WallpaperUtils.currentName + themeName + "/wallpaper." + "jpg";
        String wallpaperPathPng = WallpaperUtils.currentName + themeName + "/wallpaper." + "png";

        // Lookup order: jpg in the current directory, then png, then jpg under the older external
        // ".ThemePlay" folder. The first path that isLockedPackage accepts is loaded; if none is
        // accepted, no wallpaper is set.
        if (WallpaperUtils.isLockedPackage(wallpaperPath)) {
            loadWallpaper(wallpaperPath);
        } else if (WallpaperUtils.isLockedPackage(wallpaperPathPng)) {
            loadWallpaper(wallpaperPathPng);
        } else {
            try {
                String wallpaperPathOld = Environment.getExternalStorageDirectory().getPath() + "/.ThemePlay/" + themeName + "/wallpaper." + "jpg";
                if (WallpaperUtils.isLockedPackage(wallpaperPathOld)) {
                    loadWallpaper(wallpaperPathOld);
                }
            } catch (Exception e) {
            }
        }
    }

    public final void loadWallpaper(final String packageName) {
        // The wallpaper is loaded only while the checkbox is ticked. The task runs on the shared
        // thread pool and holds the activity only through a WeakReference.
        if (!binding.checkBox.isChecked()) {
            return;
        }

        final WallpaperLoadTask task = new WallpaperLoadTask();
        task.activityRef = new WeakReference<>(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packageName);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The wallpaper folders are created before super.onCreate, so later path checks find them.
        WallpaperUtils.createWallpaperDirs();
        super.onCreate(savedInstanceState);

        DisplayUtils.applyStatusBarStyle(getWindow());
        DisplayUtils.applyNavigationBarStyle(getWindow());

        binding = DataBindingUtil.setContentView(this, R.layout.theme_download_activity);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When offline, the activity only shows a toast; the rest of the screen is still built.
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            handler.removeCallbacksAndMessages(null);

            WallpaperUtils.makeCompatResToast(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }

        binding.themeName.setVisibility(View.INVISIBLE);
        binding.downloadButton.setTextSize(15.0f);

        themeData = (ThemeItem) getIntent().getSerializableExtra("theme_data");


        // If the extra is missing, every theme-specific view is left unset and only the toolbar
        // and receiver are set up.
        if (themeData != null) {
            binding.likeText.setText(themeData.name);

            // Size label, for example zipSize 12.5 becomes "12.5M".
            binding.nameText.setText(themeData.zipSize + "M");

            if (TextUtils.isEmpty(themeData.zipUrl)) {
                // An empty download URL is reported to analytics, but the screen still opens.
                MobclickAgent.reportError(this, "空的主题下载链接 " + themeData.name);
            }

            List<String> previewUrls = new ArrayList<>();
            // The 9:20 previews are preferred; the plain previews list is used only when
            // previews920 is empty.
            if (AppUtils.isNotEmpty(themeData.previews920)) {
                previewUrls.addAll(themeData.previews920);
                useRecommendPreview = true;
            } else {
                previewUrls.addAll(themeData.previews);
            }

            // With three or more previews the first is dropped. For example, [a,b,c,d] becomes
            // [b,c,d] and gives a length-3 array, while [a,b] keeps both.
            if (previewUrls.size() >= 3) {
                previewUrls.remove(0);
            }

            previewPaths = new String[previewUrls.size()];
            for (int i = 0; i < previewUrls.size() && i < 3; i++) {
                previewPaths[i] = previewUrls.get(i);
            }

            likeCount = ThemeIconManager.getThemeLikeNum(this, themeData.likeCount, themeData.name);

            liked = ThemeIconManager.getThemeIsLike(this, themeData.name);
            // The stored count may exceed the server count by at most one. With a server count of
            // 40, a stored 41 is kept, while 43 or 39 is reset to 40 and saved back.
            if (likeCount - themeData.likeCount > 1 || likeCount - themeData.likeCount < 0) {
                likeCount = themeData.likeCount;
                ThemeIconManager.setThemeLikeNum(this, themeData.likeCount, themeData.name);
            }
            binding.sizeText.setText("" + likeCount);
            themeData.liked = liked;
            binding.wallpaperView.setImageResource(themeData.liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
            binding.bottomContainerLeft.setOnClickListener(
                    new ClickActionListener(this, 6));

            int height = AppUtils.getNavigationBarHeight(getResources());
            height += AppUtils.getStatusBarHeight(this);
            int topMargin = AppUtils.dipToPx(this, 74.0f) - height;
            int bottomMargin = AppUtils.dipToPx(this, 43.0f) + height;

            // The thumbnail always comes from the first entry of previews, not previews920, loaded
            // at 100x100 into PreviewImageTarget slot 0.
            if (AppUtils.isNotEmpty(themeData.previews)) {
                String url = themeData.previews.get(0);

                if (!TextUtils.isEmpty(url)) {
                    ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(url).override(100, 100)).into(new PreviewImageTarget(this, 0));
                }
            }

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ThemeDownloadAdapter previewAdapter = new ThemeDownloadAdapter(this);
            binding.recyclerView.setAdapter(previewAdapter);
            // The snap helper makes each swipe settle on a single page. The same helper is given
            // to PreviewScrollListener.
            final PagerSnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(binding.recyclerView);

            LayoutInflater inflater = getLayoutInflater();
            // One indicator item is inflated per preview URL, and only the first starts selected.
            // Clearing the container first stops duplicates from piling up.
            binding.colorContainer.removeAllViews();
            for (int i = 0; i < previewUrls.size(); i++) {
                inflater.inflate(R.layout.theme_download_page_indicator_item, binding.colorContainer, true);
                if (i == 0) {
                    binding.colorContainer.getChildAt(0).setSelected(true);
                }
            }

            binding.recyclerView.addOnScrollListener(new PreviewScrollListener(this, helper));
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            if (themeData != null) {
                actionBar.setTitle(themeData.name);
            }
        }

        if (themeData != null) {
            binding.toolbar.setTitle(themeData.name);
            // White title and a white-tinted back arrow on the toolbar.
            binding.toolbar.setTitleTextColor(0xFFFFFFFF);
            final Drawable navigationIcon = binding.toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                DrawableCompat.setTint(navigationIcon, 0xFFFFFFFF);
            }
        }

        // The download button calls back into applyTheme through this DownloadTask.
        binding.downloadButton.downloadHelper = this;

        isD3dLauncher = "launcher.d3d.launcher".equals(getPackageName());

        applyFinishReceiver = new ThemeReceiver(this, 5);
        // Not exported, so only broadcasts from this app reach the receiver. onDestroy must
        // unregister it.
        ContextCompat.registerReceiver(this, applyFinishReceiver, new IntentFilter(getPackageName() + "_THEME_APPLY_FINISH_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);

        if (getPackageName().equals("com.winner.launcher")) {
            // report how long ago the user left for a download and stop asking for a prime rating
            int rateTime = 10;
            long downPrimeTime = RatingState.primeDownloadTime;
            long downFreeTime = RatingState.freeDownloadTime;
            // If a download timestamp is set and more than 10 s have passed, the elapsed seconds
            // are logged (25,300 ms logs "25"), the prime-rate flag is turned off and a marker
            // file is created. The prime branch takes priority over the free branch.
            if (downPrimeTime != -1 && System.currentTimeMillis() - downPrimeTime > rateTime * 1000) {
                String timestr = "" + (System.currentTimeMillis() - downPrimeTime) / 1000;
                AppUtils.logEvent(ThemeDownloadActivity.this, "new_rating_free_prime_click_rate_sec_p", timestr);
                PreferenceStore.getInstance(this).putBooleanAndCommit("launcher_extra_pre_name", "show_prime_rate_flag", false);
                String storagePath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/";
                String rateDirPrime = storagePath + "/.rate_prime/";
                File file = new File(rateDirPrime);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (downFreeTime != -1 && System.currentTimeMillis() - downFreeTime > rateTime * 1000) {
                String timestr = "" + (System.currentTimeMillis() - downFreeTime) / 1000;
                AppUtils.logEvent(ThemeDownloadActivity.this, "new_rating_noad_user_click_rate_sec_p", timestr);
                PreferenceStore.getInstance(this).putBooleanAndCommit("launcher_extra_pre_name", "show_prime_rate_flag", false);
                String storagePath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/";
                String rateDirFree = storagePath + "/.rate_prime/";
                File file = new File(rateDirFree);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both timestamps are cleared so that each one is logged only once.
            RatingState.primeDownloadTime = -1;
            RatingState.freeDownloadTime = -1;
            boolean isShowPrimeRate = PreferenceStore.getInstance(this).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true);
            if (isShowPrimeRate) {
                try {
                    String storagePath = KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/";
                    String rateDir = storagePath + "/.rate_prime/";
                    File file = new File(rateDir);
                    // An existing marker turns the flag off and returns. Because this is the last
                    // block in onCreate, nothing after it is skipped.
                    if (file.exists()) {
                        PreferenceStore.getInstance(this).putBooleanAndCommit("launcher_extra_pre_name", "show_prime_rate_flag", false);
                        return;
                    }
                } catch (Exception e) {
                }
                // The click count is loaded lazily from preferences while the in-memory value is
                // still 0.
                if (RatingState.clickCount == 0) {
                    RatingState.clickCount = PreferenceStore.getInstance(this).getInt(0, "launcher_extra_pre_name", "show_prime_rate_click");
                }

                PreferenceStore store = PreferenceStore.getInstance(this);
                // Reads PreferenceStore's cached map directly. If the preferences file is not
                // cached yet, it is opened in mode 0 (private) and stored back in the map.
                HashMap preferencesMap = (HashMap) store.url;
                SharedPreferences preferences = (SharedPreferences) preferencesMap.get("launcher_extra_pre_name");
                if (preferences == null) {
                    preferences = ((Context) store.extra).getSharedPreferences("launcher_extra_pre_name", 0);
                    preferencesMap.put("launcher_extra_pre_name", preferences);
                }
                long lastTime = preferences.getLong("show_prime_rate_last", -1);
                long time = System.currentTimeMillis();
                int oldClick = RatingState.clickCount;
                // The time is stored at counts 0, 5, 10 and so on, that is, every fifth visit,
                // before the count is increased and saved.
                if ((oldClick % 5) / 1 == 0) {
                    PreferenceStore.getInstance(this).putLongAndCommit(time, "launcher_extra_pre_name", "show_prime_rate_last");
                }
                RatingState.clickCount++;
                PreferenceStore.getInstance(this).putInt(RatingState.clickCount, "launcher_extra_pre_name", "show_prime_rate_click");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the analytics session for this screen.
        MobclickAgent.onResume(this);
        lastIconShape = "";
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Unregistering is wrapped in a try, so a receiver that is already gone does not crash
        // teardown.
        try {
            unregisterReceiver(applyFinishReceiver);
        } catch (Exception e) {
        }

        AppUtils.fixInputMethodLeak(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            TextUtils.equals(lastIconShape, iconShape);

            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Back presses are swallowed once an apply has started, even if the dialog has since
        // closed.
        if (applyingDialog != null) return;

        TextUtils.equals(lastIconShape, iconShape);

        super.onBackPressed();
    }
}
