/*
 * Shows one theme's detail screen and applies that theme. onCreate reads a ThemeItem and its list
 * position from the launching intent, sizes the preview area from the screen height and reconciles
 * the stored like count. It then calls showPreview, which picks a preview source by theme kind: a
 * bitmap from another package's resources, that package's app icon, a remote image loaded with
 * Glide, or a bundled drawable chosen by package name. The apply button runs applyTheme; for
 * in-app themes it records the choice, sends app-internal broadcasts and may start a wallpaper
 * task, and for other themes it posts a delayed runnable. An icon shape picked in a separate
 * activity comes back through onActivityResult and waits in pendingIconShape until the next apply,
 * while the delete button broadcasts an uninstall request and closes the screen.
 */
package com.welrovan.theme.store;

import core.ParallaxWidgetInfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.q0_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;
import com.ixlevia.widget.ThemeFilterClickListener;

import app.preview2.PlaceholderDrawable;
import app.theme.databinding.ThemeDetailBinding;
import apply.ApplyRetryRunnable;
import app.theme.ui.ThemeApplyPreDrawListener;
import app.theme.ui.ThemeBitmapPreDrawListener;
import app.theme.ui.ThemeImageTarget2;
import apply.WallpaperResourceTask;
import app.wallpaper2.WallpaperUtils;
import app.wallpaper3.AppUtils;
import app.wallpaper3.AppUtils;
import app.wallpaper3.LoadingDialog;
import tasks.ResetRunnable;
import app.task2.PreferenceStore;
import app.util4.DisplayUtils;
import app.icons.FinishReceiver;
import screen.ScreenMetrics;
import model.ThemeItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener, so the apply, delete and icon-shape buttons all go through
 * onClick and are told apart by view id.
 */
public class ThemeApplyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared placeholder, used as the Glide placeholder and as the fallback image when no icon or
     * preview is available; it is built in onCreate before super.onCreate.
     */
    public PlaceholderDrawable placeholderIcon;
    public ThemeDetailBinding binding;
    /**
     * Pixel height the preview may use, computed in onCreate; it is also the target height when a
     * preview bitmap is decoded.
     */
    public int availableHeight;
    /**
     * Preview width in pixels, 52% of availableHeight, and the target width for decoding.
     */
    public int previewWidth;
    public ThemeItem themeData;
    /**
     * Raw map from package name to a one-element Bitmap array. The array is stored before
     * decoding, so a package already present is not decoded again even when its slot stayed null.
     */
    public HashMap bitmapCache;
    /**
     * Packages whose cached bitmap is their app icon rather than a real preview; showPreview uses
     * this to center the image over a color background instead of stretching it.
     */
    public ArrayList<String> cachedPackages;
    public FinishReceiver finishReceiver;
    /**
     * ARGB color painted into a small bitmap that is blurred as the background whenever an app
     * icon stands in for a preview; the intent default 0xff74cdff is fully opaque.
     */
    public int iconBackgroundColor;
    public PackageManager packageManager;
    /**
     * List index taken from the intent and forwarded unchanged in the apply and uninstall paths.
     */
    public int position;
    /**
     * Like count shown after reconciliation in onCreate; it is stored per theme name for online
     * themes and per package name otherwise.
     */
    public int likeCount;
    public boolean liked;
    public boolean applyStarted = false;
    /**
     * Null until applyTheme first runs; from then on onBackPressed ignores back presses for as
     * long as the field stays set.
     */
    public LoadingDialog progressDialog;
    /**
     * Icon shape read from preferences in onResume, and only when the theme is already applied; an
     * empty string when nothing is stored.
     */
    public String savedIconShape = "";
    /**
     * Shape returned by the icon-shape picker. It starts as an empty string and becomes null after
     * an in-app apply; applyTheme skips an applied theme only while it is null, so picking a new
     * shape makes applying possible again.
     */
    public String pendingIconShape = "";
    /**
     * Whether the picked shape should fill all icons; stays null until a picker result arrives.
     */
    public Boolean iconShapeFillAll;
    /**
     * Drawable names tried in this order when a theme package gives no usable theme_preview1
     * string resource.
     */
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // screenHeight feeds the preview height computed below, so it must be initialized before
        // that math runs; zero means it has not been set yet.
        if (ScreenMetrics.screenHeight == 0) {
            ScreenMetrics.init(getApplicationContext());
        }

        placeholderIcon = new PlaceholderDrawable(this);

        WallpaperUtils.createWallpaperDirs();

        super.onCreate(savedInstanceState);

        DisplayUtils.applyStatusBarStyle(getWindow());
        DisplayUtils.applyNavigationBarStyle(getWindow());

        // databinding
        binding = DataBindingUtil.setContentView(this, R.layout.theme_apply_activity);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Themes launched with this flag swap the wallpaper section for the color-wallpaper
        // section; the flag defaults to false.
        if (getIntent().getBooleanExtra("extra_color_wallpaper", false)) {
            binding.colorWallpaperLayout.setVisibility(View.VISIBLE);
            binding.wallpaperLayout.setVisibility(View.GONE);
        }
        binding.infoView.setVisibility(View.INVISIBLE);
        binding.themeDownloadButton.setTextSize(15);

        // Created fresh for each activity instance, so cached previews and the icon-backed list
        // live only as long as this screen.
        bitmapCache = new HashMap();
        cachedPackages = new ArrayList<String>();

        packageManager = getPackageManager();

        // get data from adapter theme
        Intent intent = getIntent();
        // The intent must carry theme_data; the name read on the next line and most later steps
        // use themeData without a null check.
        themeData = (ThemeItem) intent.getSerializableExtra("theme_data");
        position = intent.getIntExtra("position", 0);
        // Color used behind icon-backed previews; opaque 0xff74cdff when the extra is absent.
        iconBackgroundColor = intent.getIntExtra("theme_icon_bg_color", 0xff74cdff);

        binding.themeNameText.setText(themeData.name);

        // Delete is offered only for themes coming from a package other than this app's; onClick
        // checks the same condition before sending the uninstall request.
        if (!TextUtils.equals(getPackageName(), themeData.packageName)) {
            binding.delete.setVisibility(View.VISIBLE);
        } else {
            binding.delete.setVisibility(View.INVISIBLE);
        }

        // Built-in themes, matched by fixed names or by names built from this app's package, hide
        // delete with GONE rather than INVISIBLE so the button also gives up its space.
        if (TextUtils.equals(themeData.packageName, "com.oro.launcher.Native") || TextUtils.equals(themeData.packageName, "com.oro.launcher.o")
                || TextUtils.equals(themeData.packageName, "com.oro.launcher.o.round") || TextUtils.equals(themeData.packageName, "com.oro.launcher.o.teardrop")
                || TextUtils.equals(themeData.packageName, "com.oro.launcher.o.square") || TextUtils.equals(themeData.packageName, "com.oro.launcher.o.s8")
                || TextUtils.equals(themeData.packageName, "com.oro.launcher.o.s8_no_unity") || TextUtils.equals(themeData.packageName, "com.oro.launcher.o.ios")

                || TextUtils.equals(themeData.packageName, "launcher.pie.launcher.AndroidP") || TextUtils.equals(themeData.packageName, "launcher.pie.launcher.Android_ROUND")
                || TextUtils.equals(themeData.packageName, "launcher.pie.launcher.Native")

                || TextUtils.equals(themeData.packageName, "launcher.mi.launcher.v2.AndroidP") || TextUtils.equals(themeData.packageName, "launcher.mi.launcher.v2.Android_ROUND")
                || TextUtils.equals(themeData.packageName, "launcher.mi.launcher.v2.Native")
                || TextUtils.equals(themeData.packageName, "launcher.mi.launcher.v2.Mi10") || TextUtils.equals(themeData.packageName, getPackageName() + ".galaxy")
                || TextUtils.equals(themeData.packageName, "launcher.mi.launcher.v2.Mi10_UNBOUNDED")
                || TextUtils.equals(themeData.packageName, "launcher.note10.launcher.Android_ROUND") || TextUtils.equals(themeData.packageName, "launcher.note10.launcher.Native")
                || TextUtils.equals(themeData.packageName, "launcher.note10.launcher.galaxy") || TextUtils.equals(themeData.packageName, "launcher.d3d.launcher.3dLive")
                || TextUtils.equals(themeData.packageName, "launcher.d3d.launcher.Native") || TextUtils.equals(themeData.packageName, "launcher.d3d.effect.launcher.3dLive")
                || TextUtils.equals(themeData.packageName, "launcher.d3d.effect.launcher.Native") || TextUtils.equals(themeData.packageName, getPackageName() + ".sy")
                || TextUtils.equals(themeData.packageName, getPackageName() + ".n4d")
                || TextUtils.equals(themeData.packageName, "theme_winner")
                || TextUtils.equals(themeData.packageName, getPackageName() + ".gn8")

                || TextUtils.equals(themeData.packageName, "com.oro.launcher.o.emui")

                || TextUtils.equals (themeData.packageName, "com.oro.launcher.wallpaper_adapter_native")
                || TextUtils.equals (themeData.packageName, "com.oro.launcher.wallpaper_adapter_circle")
                || TextUtils.equals (themeData.packageName, "com.oro.launcher.wallpaper_adapter_ios")

                || TextUtils.equals (themeData.packageName, "com.oro.launcher.wallpaper_adapter_samsung")
                || TextUtils.equals (themeData.packageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_1")
                || TextUtils.equals (themeData.packageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_2")
                || TextUtils.equals (themeData.packageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_3")

                || TextUtils.equals(themeData.packageName, getPackageName() + ".Native")
                || TextUtils.equals(themeData.packageName, getPackageName() + ".3dLive")
                || TextUtils.equals(themeData.packageName, getPackageName() + ".cube_3d_theme")
        ) {
            binding.delete.setVisibility(View.GONE);
        }

        // Online themes key their stored like data by theme name and start from onlineLikeNum;
        // local themes key by package name and start from likeCount.
        if (themeData.onlineId != null) {
            likeCount = ThemeIconManager.getThemeLikeNum(this, themeData.onlineLikeNum, themeData.name);
            liked = ThemeIconManager.getThemeIsLike(this, themeData.name);
        } else {
            likeCount = ThemeIconManager.getThemeLikeNum(this, themeData.likeCount, themeData.packageName);
            liked = ThemeIconManager.getThemeIsLike(this, themeData.packageName);
        }

        // luan ly luot thich
        if ((themeData.onlineId != null && (likeCount - themeData.onlineLikeNum > 1 || likeCount - themeData.onlineLikeNum < 0)) ||
                (themeData.onlineId == null && (likeCount - themeData.likeCount > 1 || likeCount - themeData.likeCount < 0))) {
            // The stored count may exceed the base count by at most one; anything higher, or
            // anything below the base, is reset to the base and written back. Example: base 10
            // keeps a stored 11, but a stored 12 or 9 becomes 10.
            if (themeData.onlineId != null) {
                likeCount = themeData.onlineLikeNum;
                ThemeIconManager.setThemeLikeNum(this, themeData.onlineLikeNum, themeData.name);
            } else {
                likeCount = themeData.likeCount;
                ThemeIconManager.setThemeLikeNum(this, themeData.likeCount, themeData.packageName);
            }
        }
        // Concatenating with an empty string turns the int into text for setText.
        binding.likeCountText.setText("" + likeCount);

        // A negative likeCount on a local theme hides the number; online themes keep it visible
        // whatever their count.
        if (themeData.onlineId == null && themeData.likeCount < 0) {
            binding.likeCountText.setVisibility(View.GONE);
        } else {
            binding.likeCountText.setVisibility(View.VISIBLE);
        }

        // Copies the stored like state into the item, so the ThemeItem matches the heart icon set
        // next.
        themeData.liked = liked;
        binding.loveIcon.setImageResource(liked ?
                R.drawable.ic_love_selected : R.drawable.ic_love);

        binding.likeButton.setOnClickListener(new ThemeFilterClickListener(this, 10));

        // Despite its name, orientation holds the real display width, while h holds the real
        // height.
        int h, orientation, isLand;
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        // getRealMetrics includes the system bars and getMetrics leaves out the space they take,
        // so any difference below means the navigation bar occupies part of the screen.
        d.getRealMetrics(realMetrics);
        h = realMetrics.heightPixels;
        orientation = realMetrics.widthPixels;
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);

        // chi tru chieu cao thanh dieu huong khi man hinh that lon hon vung hien thi
        isLand = (orientation - metrics.widthPixels > 0 || h - metrics.heightPixels > 0) ? 1 : 0;
        // Preview height is the screen height minus two fixed dp amounts, and minus the navigation
        // bar only when the bar takes space. Example at density 3 with a 2000px screen and a 144px
        // bar: 2000 - 222 - 144 - 144 = 1490; without the bar it is 1634.
        int navigationHeight = isLand == 1
                ? ScreenMetrics.screenHeight -  AppUtils.dipToPx(this, 74) - AppUtils.dipToPx(this, 48) - AppUtils.getNavigationBarHeight(getResources())
                : ScreenMetrics.screenHeight -  AppUtils.dipToPx(this, 74) - AppUtils.dipToPx(this, 48);

        availableHeight = navigationHeight;
        // Width is 52% of that height, truncated: 1490 gives 774.8, stored as 774. Both values
        // bound the decode in loadPreviewBitmap, so they must be set before showPreview runs.
        previewWidth = (int) (availableHeight * .52);

        // load preview cho theme
        try {
            // Preview failures are printed and swallowed so the toolbar, buttons and receiver
            // below still get set up.
            showPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // config actionbar
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(themeData.name);
        }

        ThemeItem pkg = themeData;
        if (pkg != null) {
            // The toolbar title is set again and colored white after the action bar setup above.
            binding.toolbar.setTitle(pkg.name);
            binding.toolbar.setTitleTextColor(Color.WHITE);

            // The up arrow is installed by the home-as-up call above, so this tint must follow
            // that block; without an icon nothing is tinted.
            Drawable navIcon = binding.toolbar.getNavigationIcon();
            if (navIcon != null) {
                DrawableCompat.setTint(navIcon, Color.WHITE);
            }
        }

        // All three buttons share onClick, which dispatches on the view id.
        binding.themeDownloadButton.setOnClickListener(this);
        binding.delete.setOnClickListener(this);
        binding.changeIconShape.setOnClickListener(this);

        // Posted to the blur view's message queue, so it runs on the UI thread after onCreate has
        // returned.
        binding.blurBackground.post
                (
                        new ResetRunnable(this, 12)
                );

        // Registered for an action built from this app's package and marked not exported, so only
        // broadcasts from inside the app reach it; onDestroy unregisters it.
        finishReceiver = new FinishReceiver(this, 4);
        ContextCompat.registerReceiver(this, finishReceiver,
                new IntentFilter(getPackageName() + "_THEME_APPLY_FINISH_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Only an applied theme reads the saved shape, stored under internal_icon_shape in the
        // app's preferences file, with an empty default.
        if (themeData.applied) {
            savedIconShape = PreferenceStore.getInstance(this)
                    .getString(PreferenceStore.getPreferencesName(this), "internal_icon_shape", "");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 414 matches the icon-shape picker started from onClick; a cancelled result
        // or missing data leaves the pending shape unchanged.
        if (resultCode == RESULT_OK && requestCode == 414 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A result without the shape extra stores an empty string, which still counts as
                // non-null in applyTheme.
                pendingIconShape = bundle.getString("EXTRA_THEME_ICONSHAPE", "");
                // Read from the intent itself rather than the bundle; false when absent.
                iconShapeFillAll = data.getBooleanExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", false);
            }
        }
    }

    /**
     * Applies the shown theme. In-app themes are handled right here; any other theme is handed to
     * a runnable posted 100 ms later with the same position.
     */
    public final void applyTheme(int position) {
        // Returns early only for a theme already applied by an earlier apply in this screen, with
        // no new shape picked since then.
        if (themeData.applied && pendingIconShape == null) {
            return;
        }

        // The dialog appears before any work and cannot be dismissed by touching outside it; once
        // this field is set, back presses are ignored.
        progressDialog = new LoadingDialog(this, R.style.ThemeApplyDialog, R.layout.theme_applying_dialog);
        progressDialog.setMessage(getString(R.string.applying_theme));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        if (themeData.isInAppTheme) {
            // State is updated before the broadcasts, so the item sent in theme_data already
            // carries applied set to true.
            themeData.applied = true;
            ThemeIconManager.setThemePackageName(this, themeData.packageName);

            ThemeIconManager.setPrefHadChangeTheme(this);

            String fileName = themeData.name;

            // update theme here
            Intent intentTheme = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
            // The file name and the theme name carry the same value.
            intentTheme.putExtra("EXTRA_THEME_FILE_NAME", fileName);
            intentTheme.putExtra("EXTRA_THEME_PKG", themeData.packageName);
            intentTheme.putExtra("EXTRA_THEME_NAME", themeData.name);
            intentTheme.putExtra("theme_data", themeData);
            intentTheme.putExtra("position", position);
            // setPackage limits delivery to this app's own receivers.
            intentTheme.setPackage(getPackageName());

            sendBroadcast(intentTheme);

            // update cai accent
            Intent accentIntent = new Intent(getPackageName() + ".ACTION_UPDATE_ACCENT");
            accentIntent.putExtra("EXTRA_THEME_PKG", themeData.packageName);
            accentIntent.setPackage(getPackageName());
            sendBroadcast(accentIntent);

            // The trimmed theme name is the folder name in both wallpaper paths below.
            String downloadTheme = themeData.name.trim();
            String wallpaperPath = WallpaperUtils.currentName + downloadTheme + "/wallpaper.jpg";

            // Wallpaper sources are tried in order: the folder under WallpaperUtils.currentName,
            // then .ThemePlay on external storage, then the theme's wallpaper resource. Each
            // source is used only when the wallpaper checkbox is checked, and a file found with
            // the box unchecked does not fall through to the next source.
            if (WallpaperUtils.isLockedPackage(wallpaperPath)) {
                if (binding.wallpaperCheckBox.isChecked()) {
                    AppUtils.execute(new q0_2(this, wallpaperPath, 3, false), new ParallaxWidgetInfo(11));
                }
            } else {
                try {
                    // Reading external storage can throw; the catch below goes straight to the
                    // resource fallback.
                    wallpaperPath = Environment.getExternalStorageDirectory().getPath() + "/.ThemePlay/" + downloadTheme + "/wallpaper.jpg";
                    if (WallpaperUtils.isLockedPackage(wallpaperPath)) {
                        if (binding.wallpaperCheckBox.isChecked()) {
                            AppUtils.execute(new q0_2(this, wallpaperPath, 3, false), new ParallaxWidgetInfo(11));
                        }
                    } else {
                        // Both 0 and -1 mean the theme has no wallpaper resource, so no task
                        // starts.
                        if (themeData.wallpaperResId != 0) {
                            final int realWallpaperId = themeData.wallpaperResId;
                            if (realWallpaperId != -1 && binding.wallpaperCheckBox.isChecked()) {
                                AppUtils.execute(new WallpaperResourceTask(this, realWallpaperId), new ParallaxWidgetInfo(11));
                            }
                        }
                    }
                } catch (Exception e) {
                    if (themeData.wallpaperResId != 0) {
                        final int realWallpaperId = themeData.wallpaperResId;
                        if (realWallpaperId != -1 && binding.wallpaperCheckBox.isChecked()) {
                            AppUtils.execute(new WallpaperResourceTask(this, realWallpaperId), new ParallaxWidgetInfo(11));
                        }
                    }
                }
            }

            // Marks that this apply used up the pending shape; a later tap returns early unless
            // the picker supplies a new one.
            pendingIconShape = null;
        } else {
            // Uses the decor view's handler, so the window must be attached when this branch runs.
            Handler h = getWindow().getDecorView().getHandler();
            h.postDelayed(new ApplyRetryRunnable(this, position), 100);
        }
    }

    /**
     * Returns the preview bitmap for a theme package, decoding it from that package's resources
     * once and caching it. On a cache hit context stays null, which skips decoding and returns
     * whatever the slot holds, null included.
     */
    public final Bitmap loadPreviewBitmap(String packageName) {
        Bitmap[] bitmaps = (Bitmap[]) bitmapCache.get(packageName);
        Context context = null;
        if (bitmaps == null) {
            try {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY; when the package is not installed,
                // this activity's own resources are searched instead.
                context = createPackageContext(packageName, 2);
            } catch (PackageManager.NameNotFoundException e) {
                context = this;
            }
            // Guards against a null context before a slot is created.
            if (context == null) {
                return null;
            }
            bitmaps = new Bitmap[1];
            // The empty slot is cached before decoding, so a failed decode is not retried on later
            // calls.
            bitmapCache.put(packageName, bitmaps);
        }
        if (bitmaps[0] == null && context != null) {
            int resId = 0;
            Resources themeRes = context.getResources();
            Resources res = context.getResources();
            // First choice is a string resource named theme_preview1 whose value names the
            // drawable. Example: a string valued preview_main resolves the drawable preview_main
            // in that package.
            int resourceId = res.getIdentifier("theme_preview1", "string",
                    context.getPackageName());
            if (resourceId > 0) {
                String resName = res.getString(resourceId);
                resId = res.getIdentifier(resName, "drawable", context.getPackageName());
            }
            if (resId == 0) {
                // Otherwise the first entry of previewNames found as a drawable wins; resId stays
                // 0 when none exists.
                for (int i = 0; i < previewNames.length; ++i) {
                    resId = res.getIdentifier(previewNames[i], "drawable",
                            context.getPackageName());
                    if (resId > 0) {
                        break;
                    }
                }
            }
            // Decoded with previewWidth by availableHeight as the target size, which is why
            // onCreate computes both before calling showPreview.
            bitmaps[0] = WallpaperUtils.decodeSampledResource(themeRes, resId, previewWidth, availableHeight);
        }
        return bitmaps[0];
    }

    /**
     * Fills previewImage and the blurred background. Package themes use loadPreviewBitmap or the
     * app icon; in-app themes use a remote image when previewUrl is set, otherwise a bundled
     * drawable chosen by package name.
     */
    public final void showPreview() {
        if (!themeData.isInAppTheme) {
            Bitmap previewBitmap = loadPreviewBitmap(themeData.packageName);
            // Centered by default; only a real decoded preview gets stretched with FIT_XY.
            binding.previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (previewBitmap != null) {
                // A package listed here had its app icon cached by an earlier call, so the icon is
                // centered over a solid-color blur instead of being stretched.
                if (cachedPackages.contains(themeData.packageName)) {
                    binding.previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    binding.previewImage.setImageBitmap(previewBitmap);

                    // nen mot mau theo mau nen icon
                    Bitmap bitmap = Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888);
                    // A 200x800 bitmap filled with iconBackgroundColor is the blur source in place
                    // of the icon.
                    Integer pixel = iconBackgroundColor;
                    bitmap.eraseColor(pixel);
                    WallpaperUtils.blurBackground(bitmap, binding.blurBackground);
                } else {
                    binding.previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    binding.previewImage.setImageBitmap(previewBitmap);
                    // The blur is made from the preview itself.
                    WallpaperUtils.blurBackground(previewBitmap, binding.blurBackground);
                }
            } else if (packageManager != null) {
                try {
                    // Flags of 0 are enough, since only the application info and its icon are
                    // needed.
                    PackageInfo packageInfo = packageManager.getPackageInfo(themeData.packageName, 0);
                    if (packageInfo.applicationInfo != null) {
                        Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
                        if (drawable != null) {
                            binding.previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            Bitmap bitmap = Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888);
                            Integer pixel = iconBackgroundColor;
                            bitmap.eraseColor(pixel);
                            WallpaperUtils.blurBackground(bitmap, binding.blurBackground);

                            binding.previewImage.setImageDrawable(drawable);
                            // Only bitmap-backed icons are cached. The entry replaces the empty
                            // slot left by loadPreviewBitmap, and the package is marked
                            // icon-backed so the next call takes the centered branch.
                            if (drawable instanceof BitmapDrawable) {
                                bitmapCache.put(themeData.packageName, new Bitmap[]{
                                        ((BitmapDrawable) drawable).getBitmap()
                                });
                                cachedPackages.add(themeData.packageName);
                            }
                        } else {
                            // An installed package whose icon loads as null gets the placeholder.
                            binding.previewImage.setImageDrawable(placeholderIcon);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is not installed keeps whatever the image view already shows.
                    e.printStackTrace();
                }
            } else {
                // Without a PackageManager the placeholder is shown.
                binding.previewImage.setImageDrawable(placeholderIcon);
            }
        } else {
            // A non-null previewUrl marks a remote preview; a non-empty previews list takes
            // priority over it.
            String previewUrl = themeData.previewUrl;
            if (previewUrl != null) {
                // One-element array so ThemeApplyPreDrawListener can read the flag set here, which
                // is true when the second preview image is loaded.
                boolean[] loadingFront = {false};
                if (AppUtils.isNotEmpty(themeData.previews)) {
                    // With two or more previews the second is loaded, with exactly one the first;
                    // an empty list keeps previewUrl.
                    if (themeData.previews.size() > 1) {
                        previewUrl = (String) themeData.previews.get(1);
                        loadingFront[0] = true;
                    } else {
                        previewUrl = (String) themeData.previews.get(0);
                    }
                }
                // The listener is attached before the request starts, so it is already in place
                // for the next draw.
                binding.previewImage.getViewTreeObserver().
                        addOnPreDrawListener(new ThemeApplyPreDrawListener(this, loadingFront));
                ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(previewUrl).placeholder(placeholderIcon)).priority(Priority.HIGH)).into(new ThemeImageTarget2(this, binding.previewImage));
            } else {
                // Returns when the package matches none of the listed names and is null or
                // contains launcher. A null package always returns here, so the switch below never
                // sees null, while an unlisted name without launcher, such as
                // com.welrovan.theme.parallax_theme, goes on to the lookup.
                if (!TextUtils.equals("com.oro.launcher.Native", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.round", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.teardrop", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.s8", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.s8_no_unity", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.ios", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.square", themeData.packageName) &&

                        !TextUtils.equals("com.oro.launcher.color_theme", themeData.packageName) &&

                        !TextUtils.equals("launcher.pie.launcher.AndroidP", themeData.packageName) &&
                        !TextUtils.equals("launcher.pie.launcher.Native", themeData.packageName) &&
                        !TextUtils.equals("launcher.pie.launcher.Android_ROUND", themeData.packageName) &&

                        !TextUtils.equals("launcher.mi.launcher.v2.AndroidP", themeData.packageName) &&
                        !TextUtils.equals("launcher.mi.launcher.v2.Native", themeData.packageName) &&
                        !TextUtils.equals("launcher.mi.launcher.v2.Android_ROUND", themeData.packageName) &&
                        !TextUtils.equals("launcher.mi.launcher.v2.Mi10", themeData.packageName) &&
                        !TextUtils.equals("launcher.mi.launcher.v2.Mi10_UNBOUNDED", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".galaxy", themeData.packageName) &&

                        !TextUtils.equals(getPackageName() + ".love_biz", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".love_simple", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".love_color", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".love_lux", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".galaxy_star", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".xz_aries", themeData.packageName) &&

                        !TextUtils.equals("launcher.mi.launcher.v2.Mi10_UNBOUNDED", themeData.packageName) &&
                        !TextUtils.equals("launcher.note10.launcher.Android_ROUND", themeData.packageName) &&
                        !TextUtils.equals("launcher.note10.launcher.Native", themeData.packageName) &&
                        !TextUtils.equals("launcher.note10.launcher.galaxy", themeData.packageName) &&
                        !TextUtils.equals("launcher.d3d.launcher.3dLive", themeData.packageName) &&
                        !TextUtils.equals("launcher.d3d.launcher.Native", themeData.packageName) &&
                        !TextUtils.equals("launcher.d3d.effect.launcher.3dLive", themeData.packageName) &&
                        !TextUtils.equals("launcher.d3d.effect.launcher.Native", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".sy", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".n4d", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".gn8", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".animal_bold_line", themeData.packageName) &&

                        !TextUtils.equals(getPackageName() + ".Native", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".cube_3d_theme", themeData.packageName) &&
                        !TextUtils.equals(getPackageName() + ".3dLive", themeData.packageName) &&

                        !TextUtils.equals("theme_winner", themeData.packageName) &&

                        !TextUtils.equals("com.oro.launcher.o.emui", themeData.packageName) &&

                        !TextUtils.equals("com.oro.launcher.wallpaper_adapter_native", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.wallpaper_adapter_circle", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.wallpaper_adapter_ios", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.wallpaper_adapter_samsung", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.wallpaper_adapter_gradient_samsung_1", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.wallpaper_adapter_gradient_samsung_2", themeData.packageName) &&
                        !TextUtils.equals("com.oro.launcher.wallpaper_adapter_gradient_samsung_3", themeData.packageName) &&

                        !TextUtils.equals("com.welrovan.theme.internal_13", themeData.packageName)
                        && (themeData.packageName == null || themeData.packageName.contains("launcher"))
                ) return;
                // getDrawable and the BitmapDrawable cast can throw for a missing or non-bitmap
                // drawable; the catch prints the error and keeps the current image.
                try {
                    // -1 means no bundled preview matched; getIdentifier itself yields 0 for a
                    // name that does not exist.
                    int bgResId = -1;
                    binding.previewImage.setScaleType(ImageView.ScaleType.FIT_XY);

                    // Switch cases must be constants, so fixed package names are matched here and
                    // names built from getPackageName() in the if chain below. Several packages
                    // share one drawable.
                    switch (themeData.packageName) {
                        case "com.oro.launcher.o":
                            bgResId = getResources().getIdentifier("theme_preview_android_o",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.o.round":
                            bgResId = getResources().getIdentifier("theme_preview_android_o_round",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.o.teardrop":
                            bgResId = getResources().getIdentifier("theme_preview_android_o_teardrop",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.o.square":
                            bgResId = getResources().getIdentifier("theme_preview_android_square",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.o.s8":
                            bgResId = getResources().getIdentifier("theme_preview_android_s8",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.o.s8_no_unity":
                            bgResId = getResources().getIdentifier("theme_preview_android_s8_no_unity",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.o.ios":
                            bgResId = getResources().getIdentifier("theme_preview_android_ios",
                                    "drawable", getPackageName());
                            break;
                        case "launcher.pie.launcher.AndroidP":
                        case "launcher.mi.launcher.v2.AndroidP":
                            bgResId = getResources().getIdentifier("theme_preview_android_p",
                                    "drawable", getPackageName());
                            break;
                        case "launcher.pie.launcher.Android_ROUND":
                        case "launcher.note10.launcher.Android_ROUND":
                        case "launcher.mi.launcher.v2.Android_ROUND":
                            bgResId = getResources().getIdentifier("theme_preview_android_o_round",
                                    "drawable", getPackageName());
                            break;
                        case "launcher.mi.launcher.v2.Mi10":
                            bgResId = getResources().getIdentifier("theme_preview_mi10",
                                    "drawable", getPackageName());
                            break;
                        case "launcher.mi.launcher.v2.Mi10_UNBOUNDED":
                            bgResId = getResources().getIdentifier("theme_preview_mi10_unbounded",
                                    "drawable", getPackageName());
                            break;
                        case "launcher.d3d.launcher.3dLive":
                        case "launcher.d3d.effect.launcher.3dLive":
                            bgResId = getResources().getIdentifier("theme_preview_3d",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.Native":
                        case "launcher.mi.launcher.v2.Native":
                        case "launcher.note10.launcher.Native":
                        case "launcher.d3d.launcher.Native":
                        case "launcher.d3d.effect.launcher.Native":
                        case "launcher.pie.launcher.Native":
                            bgResId = getResources().getIdentifier("theme_preview_native",
                                    "drawable", getPackageName());
                            break;
                        case "launcher.note10.launcher.galaxy":
                            bgResId = getResources().getIdentifier("theme_preview_galaxy",
                                    "drawable", getPackageName());
                            break;

                        case "theme_winner":
                            bgResId = getResources().getIdentifier("theme_preview_winner",
                                    "drawable", getPackageName());
                            break;

                        case "com.oro.launcher.wallpaper_adapter_ios":
                            bgResId = getResources().getIdentifier("theme_preview_android_wp_ios_large",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.wallpaper_adapter_native":
                            bgResId = getResources().getIdentifier("theme_preview_android_wp_native_large",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.wallpaper_adapter_circle":
                            bgResId = getResources().getIdentifier("theme_preview_android_wp_circle_large",
                                    "drawable", getPackageName());
                            break;
                        case "com.welrovan.theme.parallax_theme":
                            bgResId = getResources().getIdentifier("theme_preview_android_parallax_large",
                                    "drawable", getPackageName());
                            break;

                        case "com.oro.launcher.wallpaper_adapter_samsung":
                            bgResId = getResources().getIdentifier("theme_preview_android_wp_samsung_large",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.wallpaper_adapter_gradient_samsung_1":
                            bgResId = getResources().getIdentifier(
                                            "theme_preview_android_wp_samsung_1_large",
                                            "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.wallpaper_adapter_gradient_samsung_2":
                            bgResId = getResources().getIdentifier(
                                    "theme_preview_android_wp_samsung_2_large",
                                    "drawable", getPackageName());
                            break;
                        case "com.oro.launcher.wallpaper_adapter_gradient_samsung_3":
                            bgResId = getResources().getIdentifier(
                                    "theme_preview_android_wp_samsung_3_large",
                                    "drawable", getPackageName());
                            break;

                        case "com.welrovan.theme.internal_13":
                            bgResId = getResources().getIdentifier("theme_preview_internal_13_large",
                                    "drawable", getPackageName());
                            break;
                    }

                    // Runs after the switch and overrides its result when one of these names
                    // matches.
                    if (TextUtils.equals("com.oro.launcher.o.emui", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_android_emui",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".Native", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_native",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".3dLive", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_3d",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".cube_3d_theme", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_android_cube_3d",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".sy", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_sy",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".n4d", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_4d",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".gn8", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_gn8",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".animal_bold_line", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_animal",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".love_biz", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_love_biz",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".love_simple", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_love_simple",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".love_color", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_love_color",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".love_lux", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_love_lux",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".galaxy_star", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_galaxy_star",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".xz_aries", themeData.packageName)) {
                        bgResId = getResources().getIdentifier("theme_preview_xz_baiyang",
                                "drawable", getPackageName());
                    } else if (TextUtils.equals(themeData.packageName, getPackageName() + ".galaxy")) {
                        bgResId = getResources().getIdentifier("theme_preview_galaxy",
                                "drawable", getPackageName());
                    }

                    // With -1 nothing is drawn and the blur stays unchanged; an id of 0 reaches
                    // getDrawable, throws, and lands in the catch.
                    if (bgResId != -1) {
                        Drawable drawable = getResources().getDrawable(bgResId);
                        binding.previewImage.setImageDrawable(drawable);
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        WallpaperUtils.blurBackground(bitmap, binding.blurBackground);

                        // This listener receives the same bitmap that was just used for the blur.
                        binding.previewImage.getViewTreeObserver()
                                .addOnPreDrawListener
                                        (new ThemeBitmapPreDrawListener(this, bitmap));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws; the empty catch lets destruction
        // finish.
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is ignored once applyTheme has created the dialog, for as long as the field stays
        // set.
        if (progressDialog != null) {
            return;
        }

        TextUtils.equals(savedIconShape, pendingIconShape);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Apply uses the position that came with the intent.
        if (view.getId() == R.id.theme_download_button) {
            applyTheme(position);
        } else if (view.getId() == R.id.theme_change_iconshape) {
            // The chosen shape comes back to onActivityResult (414)
            startActivityForResult(new Intent(this, com.extra.iconshape.activity.IconShapeSettingActivity.class), 414);
        } else if (view.getId() == R.id.delete) {
            // Values are captured before the broadcast; the local position shadows the field and
            // holds the same value.
            final String dm = themeData.packageName;
            final String dn = themeData.name;
            final int position = this.position;

            // Same condition that made delete visible in onCreate; for this app's own package
            // nothing is sent and the screen stays open.
            if (!TextUtils.equals(getPackageName(), dm)) {
                // The request goes to a receiver inside this app (setPackage) with the position,
                // package and name; this screen closes right after sending it.
                Intent it = new Intent("uninstall_theme");
                it.putExtra("uninstall_position", position);
                it.putExtra("uninstall_pkg", dm);
                it.putExtra("uninstall_name", dn);
                it.setPackage(getPackageName());
                sendBroadcast(it);
                finish();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the screen; super still runs afterward and its result is what
        // gets returned.
        if (item.getItemId() == android.R.id.home) {
            TextUtils.equals(savedIconShape, pendingIconShape);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
