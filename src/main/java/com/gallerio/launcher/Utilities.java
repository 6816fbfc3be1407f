/*
 * Static helpers for a launcher: they reshape app icon bitmaps onto themed base shapes, measure
 * icon pixels to choose a scale, blur bitmaps, map points between views and read device and screen
 * properties. Icon rendering runs in two stages: an analyser (isS8RuleAndScaleIcon,
 * isIOSRuleAndScaleIcon, isHUAWEIRuleAndScaleIcon, shouldAddMask or an inline copy) scans the
 * bitmap's middle row, middle column and diagonal and returns a float array. An add*Style or
 * createWallpaperAdapterBitmap method then reads that array and either shrinks the icon onto a
 * background or scales it and clips it to the background's alpha. All of these draw on the single
 * static sCanvas while holding its monitor. They share the lazily loaded sBackgroundIconBelow and
 * sBackgroundIconMask, so whichever style fills one of those first supplies it to every later
 * style. Icon sizes start at -1 and are filled by initStatics on the first createIconBitmap or
 * resampleIconBitmap call.
 */
package com.gallerio.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.TransactionTooLargeException;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.welrovan.parallax.R;
import com.gallerio.launcher.compat.UserHandleCompat;
import com.gallerio.launcher.folder.Folder;
import com.gallerio.launcher.graphics.IconNormalizer;
import com.gallerio.launcher.graphics.LauncherIcons;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.util.LooperExecutor;
import com.gallerio.launcher.util.OsUtil;

import app.wallpaper3.AppUtils;
import screen.ScreenMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractCollection;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import search.SearchRunnable;

/**
 * Declared abstract and holds only static members, so callers use it without an instance.
 */
public abstract class Utilities {

    /**
     * Each ATLEAST_ flag is fixed once, at class load, from the running SDK level, so a branch on
     * one always takes the same path for the life of the process.
     */
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= 33;
    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= 31;
    public static final boolean ATLEAST_R = Build.VERSION.SDK_INT >= 30;
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= 17;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= 18;
    /**
     * Matches the whole input; group 1 starts after any leading run of whitespace or Unicode space
     * characters, and trim replaces the match with that group.
     */
    private static final Pattern sTrimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
    /**
     * Scratch buffers shared by the coordinate helpers so those calls allocate nothing; every call
     * overwrites their contents, so a result must be read before the next call.
     */
    private static final int[] sLoc0 = new int[2];
    private static final int[] sLoc1 = new int[2];
    private static final float[] sPoint = new float[2];
    private static final Matrix sMatrix = new Matrix();
    private static final Matrix sInverseMatrix = new Matrix();
    /**
     * -1 marks "not yet measured"; createIconBitmap and resampleIconBitmap test sIconWidth against
     * -1 to decide whether initStatics still has to run.
     */
    private static int sIconWidth = -1;
    private static int sIconHeight = -1;
    /**
     * Size of the bitmap createIconBitmap allocates; initStatics sets it equal to the icon size,
     * and the drawable is centred inside it.
     */
    public static int sIconTextureWidth = -1;
    public static int sIconTextureHeight = -1;
    /**
     * Paints configured once by initStatics: a blur mask scaled by density, two glow colours and a
     * low-saturation, partly transparent paint.
     */
    private static final Paint sBlurPaint = new Paint();
    private static final Paint sGlowColorPressedPaint = new Paint();
    private static final Paint sGlowColorFocusedPaint = new Paint();
    private static final Paint sDisabledPaint = new Paint();
    /**
     * Shared drawing surface and lock for all icon rendering: each renderer points it at a new
     * bitmap with setBitmap, so any drawing on it must hold its monitor or it can land in another
     * thread's bitmap.
     */
    private static final Canvas sCanvas = new Canvas();
    /**
     * Keeps a drawable's own bounds while createIconBitmap draws it at a temporary size, so they
     * can be put back afterwards.
     */
    private static final Rect sOldBounds = new Rect();
    /**
     * Each flag compares two string literals, so its value never changes; of the six, only
     * IS_PARALLAX_LAUNCHER compares identical strings and is true.
     */
    public static final boolean IS_GS8_LAUNCHER =
            TextUtils.equals("com.welrovan.s20.galaxys.launcher", "com.welrovan.parallax");
    public static final boolean IS_GN8_LAUNCHER =
            TextUtils.equals("launcher.launcher.note", "com.welrovan.parallax");
    public static final boolean IS_P_LAUNCHER =
            TextUtils.equals("com.welrovan.plauncher", "com.welrovan.parallax");
    public static final boolean IS_O_LAUNCHER =
            TextUtils.equals("com.welrovan.oreo", "com.welrovan.parallax");
    public static final boolean IS_RR_LAUNCHER =
            TextUtils.equals("com.welrovan.android13", "com.welrovan.parallax");
    public static final boolean IS_PARALLAX_LAUNCHER =
            TextUtils.equals("com.welrovan.parallax", "com.welrovan.parallax");
    public static final boolean ATLEAST_O_MR1 = Build.VERSION.SDK_INT >= 27;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= 26;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= 25;

    public static final boolean ATLEAST_NOUGAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;


    /**
     * True for any build type containing "debug" in lower case, such as "userdebug".
     */
    public static final boolean IS_DEBUG_DEVICE = Build.TYPE.toLowerCase().contains("debug");

    /**
     * Core size is cores + 1 and maximum is 2 × cores + 1, but the LinkedBlockingQueue is
     * unbounded, so tasks queue up instead of starting extra threads and the pool stays at the
     * core size (9 threads on an 8-core device).
     */
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors() + 1,
            Runtime.getRuntime().availableProcessors() * 2 + 1,
            1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * Executor built on the main thread's Looper, for work that must run on the UI thread.
     */
    public static final LooperExecutor MAIN_EXECUTOR = new LooperExecutor(Looper.getMainLooper());

    /**
     * Cached base shape drawn under or used to clip icons, filled lazily by whichever style method
     * runs first and then reused by every style until something resets it.
     */
    public static BitmapDrawable sBackgroundIconBelow;
    /**
     * Cached inner mask shared by addIOSStyle and addTeardropStyle; whichever runs first decides
     * its resource and its scale (0.9 or 0.962).
     */
    public static BitmapDrawable sBackgroundIconMask;

    /**
     * Shrink factor IconNormalizer reports for the current adapter path; any negative value means
     * it must be measured again on the next createWallpaperAdapterBitmap call.
     */
    private static float adapterScale = -1.0f;
    /**
     * The adapter shape drawn at 95% size, used to clip the icon in the second part of
     * createWallpaperAdapterBitmap.
     */
    private static BitmapDrawable sBackgroundIconBelowScale = null;

    /**
     * Does nothing when z equals the last requested value; since mLastStatusDark starts false, a
     * first call with false applies nothing. The new value is stored before the window and
     * getMiuiVersion() checks, so it counts as applied even when those checks skip the work.
     */
    public static void MIUISetStatusBarLightMode(Activity activity, boolean z) {
        if (mLastStatusDark != z) {
            mLastStatusDark = z;
            Window window = activity.getWindow();
            if (window != null && OsUtil.getMiuiVersion() < 9) {
                Class<?> cls = window.getClass();
                try {
                    // The layout-params class and its flag constant are looked up by reflection;
                    // on builds that lack them an exception is thrown and swallowed below, leaving
                    // the window unchanged.
                    Class<?> cls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    int i2 = cls2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls2);
                    if (z) {
                        cls.getMethod("addExtraFlags", Integer.TYPE).invoke(window, i2);
                        return;
                    } else {
                        cls.getMethod("clearExtraFlags", Integer.TYPE).invoke(window, i2);
                        return;
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Last value passed to MIUISetStatusBarLightMode; it is static, so it is shared by every
     * activity that calls it.
     */
    private static boolean mLastStatusDark = false;

    /**
     * Counts strongly opaque pixels (alpha at least 200) along the middle row (i3), middle column
     * (i4) and half of each diagonal (i5, i6, doubled below). The column and anti-diagonal reads
     * index y with values up to width - 1, so the bitmap must be at least as tall as it is wide.
     * It then shrinks the icon onto a tinted base or scales it and clips it to the base.
     */
    public static Bitmap addN1Style(Context context, Bitmap bitmap) {
        float[] scaleForIOSN1;
        // Base colour from preferences; the default -1 is opaque white.
        int intCustomDefault =
                LauncherPrefs.getIntCustomDefault(context, -1, "pref_icon_base_color");
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        for (int i7 = 0; i7 < bitmap.getWidth(); i7++) {
            int pixel = bitmap.getPixel(i7, height / 2);
            if (pixel != 0 && Color.alpha(pixel) >= 200) {
                i3++;
            }
            int pixel2 = bitmap.getPixel(width / 2, i7);
            if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                i4++;
            }
            if (i7 < width / 2) {
                int pixel3 = bitmap.getPixel(i7, i7);
                if (pixel3 != 0 && Color.alpha(pixel3) >= 200) {
                    i5++;
                }
                int pixel4 = bitmap.getPixel(i7, (width - 1) - i7);
                if (pixel4 != 0 && Color.alpha(pixel4) >= 200) {
                    i6++;
                }
            }
        }
        int i8 = i5 * 2;
        int i10 = i6 * 2;
        // Ratio of the shorter axis count to the longer. For a fully transparent bitmap this is
        // 0/0 = NaN, but its coverage is 0, so the next check replaces it with 0.819.
        float min = (Math.min(i3, i4) * 1.0f) / Math.max(i3, i4);
        // 0.819 works as a marker: if either axis covers less than 78.2% of its side (for example
        // 60 of 100 pixels), or the two diagonals differ by more than 20 pixels, the icon goes to
        // the shrink-and-underlay path.
        if (Math.min((i3 * 1.0f) / width, (i4 * 1.0f) / height) < 0.782d) {
            min = 0.819f;
        }
        if (min != 0.819f && Math.abs(i8 - i10) > 20) {
            min = 0.819f;
        }
        // Worked trace for a fully opaque 100×100 square: i3 = i4 = 100, i8 = i10 = 100, min =
        // 1.0. The else branch sets [0.819, 100/100 × 0.908 = 0.908]; 100 − 141.4 is not above 10,
        // so [0] becomes 1.0 and the icon is scaled by 0.908 and clipped.
        if (min == 0.819f || (Math.abs(i3 - i4) > 10 && Math.abs(i8 - i10) > 12)) {
            scaleForIOSN1 = new float[]{min, ((width * 1.0f) / Math.min(i3, i4)) * 0.908f};
        } else {
            scaleForIOSN1 = new float[]{
                    0.819f, ((width * 1.0f) / Math.min(i3, i4)) * 0.908f};
            if (!(Math.min(i3, i4) - Math.min(i8, i10) * 1.414d > 10)) {
                scaleForIOSN1[0] = min;
            }
        }
        synchronized (sCanvas) {
            // Values below 0.83 (the 0.819 marker or an axis ratio under 0.83) draw the icon at
            // 75% around the centre and then paint the base underneath it with DST_OVER.
            if (scaleForIOSN1[0] < 0.83f) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable.setBounds(rect);
                Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = sCanvas;
                canvas.setBitmap(createBitmap);
                canvas.save();
                canvas.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
                bitmapDrawable.draw(canvas);
                canvas.restore();
                // The base is loaded once and passed through createBadgedIconBitmap; the cached
                // result is reused by every later call and by the other style methods.
                if (sBackgroundIconBelow == null) {
                    BitmapDrawable bitmapDrawable2 = (BitmapDrawable) context.getResources().
                            getDrawable(R.drawable.theme_round_mask);
                    sBackgroundIconBelow = bitmapDrawable2;
                    Bitmap createBadgedIconBitmap = LauncherIcons.createBadgedIconBitmap(bitmapDrawable2,
                            UserHandleCompat.myUserHandle().getUser(), context);
                    sBackgroundIconBelow = new BitmapDrawable(createBadgedIconBitmap);
                }
                Drawable drawable = sBackgroundIconBelow;
                if (drawable != null) {
                    drawable.setBounds(rect);
                    // SRC_ATOP recolours only the base's opaque pixels with the preference colour,
                    // so its shape is kept.
                    sBackgroundIconBelow.setColorFilter(intCustomDefault, PorterDuff.Mode.SRC_ATOP);
                    sBackgroundIconBelow.getPaint().setXfermode(
                            new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    sBackgroundIconBelow.draw(canvas);
                }
                return createBitmap;
            }
            BitmapDrawable bitmapDrawable3 = new BitmapDrawable(bitmap);
            bitmapDrawable3.setBounds(rect);
            float f3 = scaleForIOSN1[1];
            Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas2 = sCanvas;
            canvas2.setBitmap(createBitmap2);
            canvas2.save();
            // f3 enlarges or shrinks the icon about its centre so its opaque part fills the base
            // before clipping.
            canvas2.scale(f3, f3, rect.width() / 2, rect.height() / 2);
            bitmapDrawable3.draw(canvas2);
            canvas2.restore();
            if (sBackgroundIconBelow == null) {
                BitmapDrawable bitmapDrawable4 = (BitmapDrawable) context.getResources().
                        getDrawable(R.drawable.theme_round_mask);
                sBackgroundIconBelow = bitmapDrawable4;
                Bitmap createBadgedIconBitmap2 = LauncherIcons.createBadgedIconBitmap(bitmapDrawable4,
                        UserHandleCompat.myUserHandle().getUser(), context);
                sBackgroundIconBelow = new BitmapDrawable(createBadgedIconBitmap2);
            }
            Drawable drawable2 = sBackgroundIconBelow;
            if (drawable2 != null) {
                drawable2.setBounds(rect);
                // DST_IN keeps the icon only where the base is opaque, cutting it to the base's
                // outline.
                sBackgroundIconBelow.getPaint().setXfermode(
                        new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                sBackgroundIconBelow.draw(canvas2);
            }
            return createBitmap2;
        }
    }

    /**
     * Like addN1Style but driven by isS8RuleAndScaleIcon. Icons it flags as round ([2] == 1) are
     * returned unchanged, as the same instance.
     */
    public static Bitmap addS8StyleNoChangeCircle(Context context, Bitmap bitmap) {
        // The preference value read here is discarded.
        LauncherPrefs.getIntCustomDefault(context, -1, "pref_icon_base_color");
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float[] isS8RuleAndScaleIcon = isS8RuleAndScaleIcon(bitmap);
        if (isS8RuleAndScaleIcon[2] == 1.0f) {
            return bitmap;
        }
        synchronized (sCanvas) {
            // isS8RuleAndScaleIcon sets [0] only to 1 or -1 (0 for a null or recycled bitmap), so
            // this test is true exactly when [0] is not 1.
            if (isS8RuleAndScaleIcon[0] < 0.83f) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable.setBounds(rect);
                Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = sCanvas;
                canvas.setBitmap(createBitmap);
                canvas.save();
                canvas.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
                bitmapDrawable.draw(canvas);
                canvas.restore();
                if (sBackgroundIconBelow == null) {
                    // Unlike the other styles, the base cached here is the raw resource drawable,
                    // not a badged copy.
                    sBackgroundIconBelow =
                            (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_s8_icon_base);
                }
                Drawable drawable = sBackgroundIconBelow;
                if (drawable != null) {
                    drawable.setBounds(rect);
                    sBackgroundIconBelow.getPaint().setXfermode(
                            new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    sBackgroundIconBelow.draw(canvas);
                }
                return createBitmap;
            }
            BitmapDrawable bitmapDrawable2 = new BitmapDrawable(bitmap);
            bitmapDrawable2.setBounds(rect);
            float f = isS8RuleAndScaleIcon[1];
            Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas2 = sCanvas;
            canvas2.setBitmap(createBitmap2);
            canvas2.save();
            canvas2.scale(f, f, rect.width() / 2, rect.height() / 2);
            bitmapDrawable2.draw(canvas2);
            canvas2.restore();
            // A new base drawable is loaded on every call here, so setting DST_IN on its paint
            // does not change the cached sBackgroundIconBelow.
            BitmapDrawable bitmapDrawable3 = (BitmapDrawable) context.getResources().
                    getDrawable(R.drawable.theme_s8_icon_base);
            bitmapDrawable3.setBounds(rect);
            bitmapDrawable3.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            bitmapDrawable3.draw(canvas2);
            return createBitmap2;
        }
    }

    /**
     * Bitmaps under 2 pixels on a side are returned untouched. Otherwise isIOSRuleAndScaleIcon
     * classifies the icon. Round icons may be replaced by SearchRunnable.transformIcon when a
     * SearchRunnable is supplied. One of three draws is then chosen.
     */
    public static Bitmap addSquareOrSquircleOrTearDropStyle(Context context, Bitmap bitmap,
            SearchRunnable searchRunnable) {
        if (bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
            return bitmap;
        }
        Bitmap bitmap2 = bitmap;
        Rect rect = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        float[] isIOSRuleAndScaleIcon = isIOSRuleAndScaleIcon(bitmap2);
        // Loads and caches the badged base before taking the lock, so every branch below can use
        // it.
        if (sBackgroundIconBelow == null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().
                    getDrawable(R.drawable.hw_base_icon);
            sBackgroundIconBelow = bitmapDrawable;
            Bitmap createBadgedIconBitmap = LauncherIcons.createBadgedIconBitmap(bitmapDrawable,
                    UserHandleCompat.myUserHandle().getUser(), context);
            sBackgroundIconBelow = new BitmapDrawable(createBadgedIconBitmap);
        }
        synchronized (sCanvas) {
            boolean z3 = true;
            // The searchRunnable argument only gates the call; transformIcon is static. A non-null
            // result is drawn at full size ([0] and [1] forced to 1), while a null result clears
            // z3.
            if (isIOSRuleAndScaleIcon[2] == 1.0f && searchRunnable != null) {
                Bitmap transformed = SearchRunnable.transformIcon(bitmap2);
                if (transformed == null) {
                    z3 = false;
                } else {
                    isIOSRuleAndScaleIcon[1] = 1.0f;
                    isIOSRuleAndScaleIcon[0] = 1.0f;
                    bitmap2 = transformed;
                }
            }
            BitmapDrawable bitmapDrawable2 = new BitmapDrawable(bitmap2);
            bitmapDrawable2.setBounds(rect);
            // Reached only for a round icon whose transform returned null: it is shrunk to 75%
            // over the base tinted with a fixed colour.
            if (!z3 && isIOSRuleAndScaleIcon[2] == 1.0f) {
                Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = sCanvas;
                canvas.setBitmap(createBitmap);
                canvas.save();
                canvas.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
                bitmapDrawable2.draw(canvas);
                canvas.restore();
                Drawable drawable = sBackgroundIconBelow;
                if (drawable != null) {
                    drawable.setBounds(rect);
                    sBackgroundIconBelow.setColorFilter(-11164947, PorterDuff.Mode.SRC_ATOP);
                    sBackgroundIconBelow.getPaint().setXfermode(
                            new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    sBackgroundIconBelow.draw(canvas);
                }
                return createBitmap;
            } else if (isIOSRuleAndScaleIcon[0] < 0.83f) {
                Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas2 = sCanvas;
                canvas2.setBitmap(createBitmap2);
                canvas2.save();
                canvas2.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
                bitmapDrawable2.draw(canvas2);
                canvas2.restore();
                Drawable drawable2 = sBackgroundIconBelow;
                if (drawable2 != null) {
                    drawable2.setBounds(rect);
                    sBackgroundIconBelow.setColorFilter(-11164947, PorterDuff.Mode.SRC_ATOP);
                    sBackgroundIconBelow.getPaint().setXfermode(
                            new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    sBackgroundIconBelow.draw(canvas2);
                }
                return createBitmap2;
            } else {
                // [1] is 0.9 divided by the smaller axis coverage, so a full 100×100 square gives
                // 0.9 and the icon shrinks slightly before clipping.
                float f2 = isIOSRuleAndScaleIcon[1];
                Bitmap createBitmap3 = Bitmap.createBitmap(rect.width(), rect.height(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas3 = sCanvas;
                canvas3.setBitmap(createBitmap3);
                canvas3.save();
                canvas3.scale(f2, f2, rect.width() / 2, rect.height() / 2);
                bitmapDrawable2.draw(canvas3);
                canvas3.restore();
                Drawable drawable3 = sBackgroundIconBelow;
                if (drawable3 != null) {
                    drawable3.setBounds(rect);
                    sBackgroundIconBelow.getPaint().setXfermode(
                            new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    sBackgroundIconBelow.draw(canvas3);
                }
                return createBitmap3;
            }
        }
    }

    /**
     * Runs an inline version of the analysis: [0] is the axis ratio (or the 0.819 marker), [1] is
     * width over the smaller axis count, and [2] marks a round shape. A recycled bitmap leaves all
     * three at 0, which selects the shrink-and-underlay path.
     */
    public static Bitmap addSquareStyle(Context context, Bitmap bitmap) {
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float[] fArr = new float[3];
        if (!bitmap.isRecycled()) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            boolean z3 = false;
            boolean z4 = false;
            double d3 = 0.0d;
            double d4 = 0.0d;
            int i3 = 0;
            int i4 = 0;
            for (int i5 = 0; i5 < bitmap.getWidth(); i5++) {
                int pixel = bitmap.getPixel(i5, height / 2);
                if (pixel != 0 && Color.alpha(pixel) >= 200) {
                    i3++;
                }
                int pixel2 = bitmap.getPixel(width / 2, i5);
                if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                    i4++;
                }
                // d3 counts transparent pixels at the top of the middle column, within the first
                // half only: the gap between the top edge and the shape.
                if (i5 < width / 2) {
                    if (z3 || Color.alpha(pixel2) != 0) {
                        z3 = true;
                    } else {
                        d3 += 1.0d;
                    }
                }
                int pixel3 = bitmap.getPixel(i5, i5);
                if (pixel3 != 0) {
                    Color.alpha(pixel3);
                }
                // d4 is the last transparent diagonal index times √2, the distance along the
                // diagonal from the corner to the shape.
                if (i5 < width / 2) {
                    if (z4 || Color.alpha(pixel3) != 0) {
                        z4 = true;
                    } else {
                        d4 = i5 / Math.cos(0.7853981633974483d);
                    }
                }
            }
            // Compares the shape's half-size along the axis (width/2 − d3) with its half-size
            // along the diagonal (√2·width/2 − d4); nearly equal (within 4 px) means round. For a
            // 100 px circle both come to about 50.
            double cos = width / Math.cos(0.7853981633974483d);
            if (Math.abs(((int) ((width / 2) - d3)) - ((int) ((cos / 2.0d) - d4))) < 4) {
                fArr[2] = 1.0f;
            } else {
                fArr[2] = -1.0f;
            }
            fArr[0] = (Math.min(i3, i4) * 1.0f) / Math.max(i3, i4);
            if (Math.min((i3 * 1.0f) / width, (i4 * 1.0f) / height) < 0.782d) {
                fArr[0] = 0.819f;
            }
            fArr[1] = ((width * 1.0f) / Math.min(i3, i4));
        }
        synchronized (sCanvas) {
            // The main colour comes from one row near the bottom of the icon; -1 (opaque white) is
            // used when no such row is found.
            int bitmapMainColor = getBitmapMainColor(bitmap);
            if (bitmapMainColor == -1) {
                bitmapMainColor = -1;
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setBounds(rect);
            // Round icons and those with a low axis ratio are shrunk to 75% onto a base tinted
            // with the icon's own main colour; the rest are scaled and clipped to the base.
            if (fArr[2] == 1.0f || fArr[0] < 0.83f) {
                Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = sCanvas;
                canvas.setBitmap(createBitmap);
                canvas.save();
                canvas.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
                bitmapDrawable.draw(canvas);
                canvas.restore();
                if (sBackgroundIconBelow == null) {
                    BitmapDrawable bitmapDrawable2 =
                            (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_square_mask);
                    sBackgroundIconBelow = bitmapDrawable2;
                    Bitmap createBadgedIconBitmap = LauncherIcons.createBadgedIconBitmap(bitmapDrawable2,
                            UserHandleCompat.myUserHandle().getUser(), context);
                    sBackgroundIconBelow = new BitmapDrawable(createBadgedIconBitmap);
                }
                Drawable drawable = sBackgroundIconBelow;
                if (drawable != null) {
                    drawable.setBounds(rect);
                    sBackgroundIconBelow.setColorFilter(bitmapMainColor, PorterDuff.Mode.SRC_ATOP);
                    sBackgroundIconBelow.getPaint().setXfermode(
                            new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    sBackgroundIconBelow.draw(canvas);
                }
                return createBitmap;
            }
            float f3 = fArr[1];
            Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas2 = sCanvas;
            canvas2.setBitmap(createBitmap2);
            canvas2.save();
            canvas2.scale(f3, f3, rect.width() / 2, rect.height() / 2);
            bitmapDrawable.draw(canvas2);
            canvas2.restore();
            if (sBackgroundIconBelow == null) {
                BitmapDrawable bitmapDrawable3 =
                        (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_square_mask);
                sBackgroundIconBelow = bitmapDrawable3;
                Bitmap createBadgedIconBitmap2 = LauncherIcons.createBadgedIconBitmap(bitmapDrawable3,
                        UserHandleCompat.myUserHandle().getUser(), context);
                sBackgroundIconBelow = new BitmapDrawable(createBadgedIconBitmap2);
            }
            Drawable drawable2 = sBackgroundIconBelow;
            if (drawable2 != null) {
                drawable2.setBounds(rect);
                sBackgroundIconBelow.getPaint().setXfermode(
                        new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                sBackgroundIconBelow.draw(canvas2);
            }
            return createBitmap2;
        }
    }

    /**
     * Builds a SQL IN clause from each element's string form, without quotes, so it fits numeric
     * ids: ("_id", [1, 2, 3]) gives "_id IN (1, 2, 3)", and an empty collection gives "_id IN ()".
     */
    public static String createDbSelectionQuery(String str, AbstractCollection<?> abstractCollection) {
        return String.format(Locale.ENGLISH, "%s IN (%s)", str,
                TextUtils.join(", ", abstractCollection));
    }

    /**
     * path is a shape in 100×100 units; i2 is the fill colour, i3 the accent colour. With bitmap2
     * it draws the shape and lays bitmap2 over it. Otherwise it shrinks or clips bitmap onto
     * cached copies of the shape.
     */
    public static Bitmap createWallpaperAdapterBitmap(Bitmap bitmap, Bitmap bitmap2, boolean z3, Context context,
            SearchRunnable searchRunnable, int i2, int i3, Path path, boolean z4) {
        IconNormalizer instance = IconNormalizer.getInstance(context);
        ScreenMetrics.init(context);
        // Measured once: the path is drawn filled into a 100×100 bitmap and IconNormalizer reports
        // how much to shrink it. resetAdapterScale forces a new measurement.
        if (adapterScale < 0.0f) {
            Bitmap createBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            Canvas canvas = sCanvas;
            canvas.setBitmap(createBitmap);
            canvas.drawPath(path, new Paint(1));
            adapterScale = instance.getScale(new BitmapDrawable(createBitmap), null);
        }
        if (bitmap2 != null) {
            Rect rect = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = sCanvas;
            synchronized (canvas2) {
                canvas2.setBitmap(createBitmap2);
                Matrix matrix = new Matrix();
                // Maps path units to the target size (for a 192 px bitmap, ×1.92) and then shrinks
                // about the centre by adapterScale.
                matrix.setScale(rect.width() / 100.0f, rect.height() / 100.0f);
                matrix.postScale(adapterScale, adapterScale, rect.width() / 2, rect.height() / 2);
                Path path2 = new Path();
                path.transform(matrix, path2);
                Paint paint = new Paint(1);
                // setColor replaces the alpha, so the order matters: the accent is set first and
                // then set to half alpha as a halo, then full alpha is set before setColor(i2),
                // whose own alpha decides the final fill.
                paint.setColor(i3);
                paint.setAlpha(128);
                canvas2.drawPath(path2, paint);
                paint.setAlpha(255);
                paint.setColor(i2);
                // The fill is the same shape at 95% of the halo, so a thin half-transparent accent
                // ring stays visible around it.
                matrix.postScale(0.95f, 0.95f, rect.width() / 2, rect.height() / 2);
                path.transform(matrix, path2);
                canvas2.drawPath(path2, paint);
                if (z3) {
                    if (z4) {
                        float[] fArr2 = {0.3f, 0.6f};
                        // A vertical gradient of the accent colour from alpha 178 (up to 30% of
                        // the height) to opaque (from 60%), kept only where bitmap2 is opaque
                        // (DST_IN), then drawn SRC_ATOP so it colours only pixels already on the
                        // shape.
                        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) bitmap2.getHeight(), new int[]{Color.argb(178, Color.red(i3), Color.green(i3), Color.blue(i3)), i3}, fArr2, Shader.TileMode.CLAMP);
                        paint.setShader(linearGradient);
                        BitmapShader bitmapShader = new BitmapShader(bitmap2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        PorterDuff.Mode mode = PorterDuff.Mode.DST_IN;
                        paint.setShader(new ComposeShader(linearGradient, bitmapShader, mode));
                        paint.setAlpha(255);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                        canvas2.drawRect(rect, paint);
                        paint.setShader(null);
                        paint.setXfermode(null);
                        return createBitmap2;
                    }
                    // A SRC_OUT colour filter gives the accent colour scaled by how transparent
                    // each bitmap2 pixel is, so the icon's outline shows as a gap in an
                    // accent-coloured area.
                    paint.setColorFilter(new PorterDuffColorFilter(i3, PorterDuff.Mode.SRC_OUT));
                } else {
                    // Compares the dominant colour (default opaque white) with opaque white; if
                    // the contrast ratio is below 2, the icon is too pale to show and its
                    // silhouette is recoloured with the accent.
                    boolean z5 = ColorUtils.calculateContrast(Palette.from(bitmap2).generate().getDominantColor(-1), ColorUtils.setAlphaComponent(-1, 255)) >= 2.0d;
                    if (!z5) {
                        paint.setColorFilter(new PorterDuffColorFilter(i3, PorterDuff.Mode.SRC_IN));
                    }
                    Rect[] minBound = IconNormalizer.getInstance(context).getMinBound(bitmap2);
                    // Grow the target rect when the visible icon content is narrower than 70% of it
                    if (minBound[0].width() < rect.width() * 0.7f) {
                        // With a 100 px rect and content 50 px wide the shortfall is 20, so each
                        // side moves out 10 px; the bitmap is drawn into 120 px and its content
                        // becomes 60 px.
                        int width = (int) (rect.width() * 0.7f - minBound[0].width());
                        rect.left -= width / 2;
                        rect.top -= width / 2;
                        rect.right += width / 2;
                        rect.bottom += width / 2;
                    }
                }
                // SRC_ATOP keeps the drawn icon inside the shape already on the canvas.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                canvas2.drawBitmap(bitmap2, (Rect) null, rect, paint);
                paint.setXfermode(null);
                return createBitmap2;
            }
        }
        Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The path without bitmap2: the S8 analysis decides between shrinking and scaling. A
        // non-null transformIcon result forces [0] = 1 so it takes the scaled path, but keeps the
        // [1] measured on the original bitmap.
        float[] isS8RuleAndScaleIcon = isS8RuleAndScaleIcon(bitmap);
        Bitmap bitmap3;
        if (ATLEAST_LOLLIPOP) {
            bitmap3 = SearchRunnable.transformIcon(bitmap);
            if (bitmap3 != null) {
                isS8RuleAndScaleIcon[0] = 1.0f;
            } else {
                bitmap3 = bitmap;
            }
        } else {
            bitmap3 = bitmap;
        }
        synchronized (sCanvas) {
            BitmapDrawable bitmapDrawable2 = new BitmapDrawable(bitmap3);
            bitmapDrawable2.setBounds(rect2);
            // sBackgroundIconBelowScale is only assigned in this block, together with
            // sBackgroundIconBelow when that is missing too. The final path below dereferences it.
            if (sBackgroundIconBelow == null || sBackgroundIconBelowScale == null) {
                // Colours are fixed when these caches are built: a later call with a different i2
                // reuses the old colour while both caches exist. If sBackgroundIconBelow was
                // already set by another style, only the 95% shape is built.
                Bitmap createBitmap3 = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas3 = sCanvas;
                canvas3.setBitmap(createBitmap3);
                Matrix matrix2 = new Matrix();
                matrix2.setScale(rect2.width() / 100.0f, rect2.height() / 100.0f);
                matrix2.postScale(adapterScale, adapterScale, rect2.width() / 2, rect2.height() / 2);
                Path path3 = new Path();
                path.transform(matrix2, path3);
                Paint paint2 = new Paint(1);
                paint2.setColor(i2);
                canvas3.drawPath(path3, paint2);
                if (sBackgroundIconBelow == null) {
                    sBackgroundIconBelow = new BitmapDrawable(createBitmap3);
                }
                Bitmap createBitmap4 = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
                canvas3.setBitmap(createBitmap4);
                matrix2.postScale(0.95f, 0.95f, rect2.width() / 2, rect2.height() / 2);
                path.transform(matrix2, path3);
                canvas3.drawPath(path3, paint2);
                sBackgroundIconBelowScale = new BitmapDrawable(createBitmap4);
            }
            // True when [0] is -1, or 0 for a null or recycled bitmap: the icon is shrunk to 75%
            // with the full shape underneath.
            if (isS8RuleAndScaleIcon[0] < 0.83f) {
                Bitmap createBitmap5 = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas4 = sCanvas;
                canvas4.setBitmap(createBitmap5);
                canvas4.save();
                canvas4.scale(0.75f, 0.75f, rect2.width() / 2, rect2.height() / 2);
                bitmapDrawable2.draw(canvas4);
                canvas4.restore();
                BitmapDrawable bitmapDrawable = sBackgroundIconBelow;
                if (bitmapDrawable != null) {
                    bitmapDrawable.setBounds(rect2);
                    sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    sBackgroundIconBelow.draw(canvas4);
                }
                return createBitmap5;
            }
            float f3 = isS8RuleAndScaleIcon[1];
            Bitmap createBitmap6 = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas5 = sCanvas;
            canvas5.setBitmap(createBitmap6);
            canvas5.save();
            // With [1] exactly 1 (a full-coverage icon) no scale is applied at all, not even
            // adapterScale.
            if (f3 != 1.0f) {
                float scaled = f3 * adapterScale;
                canvas5.scale(scaled, scaled, rect2.width() / 2, rect2.height() / 2);
            }
            bitmapDrawable2.draw(canvas5);
            canvas5.restore();
            // First clips the icon to the 95% shape, then lays the full shape under it at half
            // alpha, so a faint rim shows outside the clipped icon.
            sBackgroundIconBelowScale.setBounds(rect2);
            sBackgroundIconBelowScale.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            sBackgroundIconBelowScale.draw(canvas5);
            sBackgroundIconBelow.setBounds(rect2);
            sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            sBackgroundIconBelow.getPaint().setAlpha(128);
            sBackgroundIconBelow.draw(canvas5);
            // The paint belongs to the cached drawable, so its alpha is put back to 255 for the
            // other callers that draw it.
            sBackgroundIconBelow.getPaint().setAlpha(255);
            return createBitmap6;
        }
    }

    /**
     * Samples a grid every sqrt(h·w/20) pixels: for 100×100 that is 10000/20 = 500, whose square
     * root is truncated to 22, giving 5 × 5 samples. Pass one finds the hue with the largest
     * summed saturation×value; pass two returns the most heavily weighted colour of that hue.
     */
    public static int findDominantColorByHue(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int sqrt = (int) Math.sqrt(height * width / 20);
        if (sqrt < 1) {
            sqrt = 1;
        }
        float[] fArr = new float[3];
        float[] fArr2 = new float[360];
        int i2 = -1;
        float f = -1.0f;
        int i3 = 0;
        while (i3 < height) {
            for (int i4 = 0; i4 < width; i4 += sqrt) {
                int pixel = bitmap.getPixel(i4, i3);
                // Only pixels with alpha at least 128 count towards the hue histogram; the colour
                // is made opaque before converting so the alpha does not affect the HSV values.
                if (((pixel >> 24) & 255) >= 128) {
                    Color.colorToHSV(pixel | 0xff000000, fArr);
                    int i5 = (int) fArr[0];
                    if (i5 >= 0 && i5 < 360) {
                        float f2 = fArr[1] * fArr[2];
                        float f3 = fArr2[i5] + f2;
                        fArr2[i5] = f3;
                        if (f3 > f) {
                            f = f3;
                            i2 = i5;
                        }
                    }
                }
            }
            i3 += sqrt;
        }
        // Buckets samples of the winning hue by a key built from saturation (×100) and value
        // (×10000), summing saturation×value per bucket; the pixel that pushes a bucket to a new
        // maximum is returned. The alpha filter is not applied in this pass.
        SparseArray<Float> sparseArray = new SparseArray<>();
        float f4 = -1.0f;
        // Returned when nothing qualifies: i2 stays -1, no hue is ever -1, and opaque black comes
        // back.
        int i6 = 0xff000000;
        for (int i7 = 0; i7 < height; i7 += sqrt) {
            for (int i8 = 0; i8 < width; i8 += sqrt) {
                int pixel2 = bitmap.getPixel(i8, i7) | 0xff000000;
                Color.colorToHSV(pixel2, fArr);
                if (((int) fArr[0]) == i2) {
                    float f5 = fArr[1];
                    float f6 = fArr[2];
                    int i9 = (int) (f5 * 100.0f) + (int) (f6 * 10000.0f);
                    float f7 = f5 * f6;
                    Float f8 = sparseArray.get(i9);
                    if (f8 != null) {
                        f7 += f8;
                    }
                    sparseArray.put(i9, f7);
                    if (f7 > f4) {
                        f4 = f7;
                        i6 = pixel2;
                    }
                }
            }
        }
        return i6;
    }

    /**
     * The string resource i2 may name a class with a (Context) constructor. If it is empty, or
     * reflection fails (logged), cls is built with its no-arg constructor instead, and a failure
     * there is rethrown unchecked.
     */
    public static Object getOverrideObject(Context context, Class cls, int i2) {
        String string = context.getString(i2);
        if (!TextUtils.isEmpty(string)) {
            try {
                return Class.forName(string).getDeclaredConstructor(Context.class).newInstance(context);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                     ClassCastException | NoSuchMethodException | InvocationTargetException e) {
                Log.e("Launcher.Utilities", "Bad overriden class", e);
            }
        }
        try {
            return cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e2) {
            throw new RuntimeException(e2);
        }
    }

    /**
     * Diagonal size in inches from the real display size and the per-axis dpi: 1080×2340 px at 400
     * dpi gives sqrt(2.7² + 5.85²) ≈ 6.44. Returns 1.0 when no WindowManager is available.
     */
    private static double getScreenSizeOfDevice(Activity activity) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 1.0d;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getRealSize(point);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return Math.sqrt(Math.pow((double) (((float) point.x) / displayMetrics.xdpi), 2.0d) + Math.pow((double) (((float) point.y) / displayMetrics.ydpi), 2.0d));
    }

    /**
     * Returns [square flag, scale, round flag, corner colour]. [0] is 1 when row and column
     * coverage match within 0.01 and both exceed 45%. [1] is 0.9 / coverage, ×1.3 for round
     * shapes. [2] is 1 for round. [3] is the colour of four matching inner corners, else -1. A
     * null or recycled bitmap returns all zeros.
     */
    public static float[] isIOSRuleAndScaleIcon(Bitmap bitmap) {
        float[] fArr = new float[4];
        if (bitmap == null || bitmap.isRecycled()) {
            return fArr;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        boolean z3 = false;
        boolean z4 = false;
        double d3 = 0.0d;
        int i5 = 0;
        double d4 = 0.0d;
        int i6 = 0;
        int i7 = -1;
        // The loop stops at the smaller side, so unlike some of the other analysers it never reads
        // past the bottom of a wide bitmap.
        for (int i8 = 0; i8 < width && i8 < height; i8++) {
            int pixel = bitmap.getPixel(i8, height / 2);
            if (pixel != 0 && Color.alpha(pixel) >= 200) {
                i6++;
            }
            int pixel2 = bitmap.getPixel(width / 2, i8);
            if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                i5++;
            }
            if (i8 < width / 2) {
                if (z3 || Color.alpha(pixel2) != 0) {
                    z3 = true;
                } else {
                    d3 += 1.0d;
                }
            }
            int pixel3 = bitmap.getPixel(i8, i8);
            if (pixel3 != 0) {
                Color.alpha(pixel3);
            }
            if (i8 < width / 2) {
                if (!z4 && Color.alpha(pixel3) == 0) {
                    d4 = i8 / Math.cos(0.7853981633974483d);
                } else {
                    if (!z4) {
                        // Sample the four corners just inside the first opaque diagonal pixel
                        int offset = i8 + 4 >= width ? 0 : 4;
                        int i9 = i8 + offset;
                        try {
                            int pixel4 = bitmap.getPixel(i9, i9);
                            int right = width - i8 - offset;
                            int pixel5 = bitmap.getPixel(right, i9);
                            int bottom = height - i8 - offset;
                            int pixel6 = bitmap.getPixel(i9, bottom);
                            int pixel7 = bitmap.getPixel(right, bottom);
                            int max = Math.max(Math.max(Color.red(pixel4), Color.red(pixel6)), Math.max(Color.red(pixel5), Color.red(pixel7)));
                            int min = Math.min(Math.min(Color.red(pixel4), Color.red(pixel6)), Math.min(Color.red(pixel5), Color.red(pixel7)));
                            int max2 = Math.max(Math.max(Color.blue(pixel4), Color.blue(pixel6)), Math.max(Color.blue(pixel5), Color.blue(pixel7)));
                            int min2 = Math.min(Math.min(Color.blue(pixel4), Color.blue(pixel6)), Math.min(Color.blue(pixel5), Color.blue(pixel7)));
                            int max3 = Math.max(Math.max(Color.green(pixel4), Color.green(pixel6)), Math.max(Color.green(pixel5), Color.green(pixel7)));
                            int min3 = Math.min(Math.min(Color.green(pixel4), Color.green(pixel6)), Math.min(Color.green(pixel5), Color.green(pixel7)));
                            // All four samples must agree within 5 in each of red, green and blue;
                            // the top-left one then becomes the background colour stored in [3].
                            if (Math.abs(max - min) <= 5 && Math.abs(max2 - min2) <= 5 && Math.abs(max3 - min3) <= 5) {
                                i7 = pixel4;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    z4 = true;
                }
            }
        }
        double cos = width / Math.cos(0.7853981633974483d);
        if (Math.abs(((int) ((width / 2) - d3)) - ((int) ((cos / 2.0d) - d4))) < 4) {
            fArr[2] = 1.0f;
        } else {
            fArr[2] = -1.0f;
        }
        float f6 = (i6 * 1.0f) / width;
        float f8 = (float) height;
        float f9 = (i5 * 1.0f) / f8;
        if (Math.abs(f6 - f9) < 0.01f && Math.min(f6, f9) > 0.45f) {
            fArr[0] = 1.0f;
        } else {
            fArr[0] = -1.0f;
        }
        // Worked numbers: a 100×100 square full in both axes gives 0.9 / 1.0 = 0.9; a round one
        // gives 0.9 × 1.3 = 1.17.
        fArr[1] = 0.9f / ((Math.min(i5, i6) * 1.0f) / f8);
        if (fArr[2] == 1.0f) {
            fArr[1] = fArr[1] * 1.3f;
        }
        fArr[3] = (float) i7;
        return fArr;
    }

    /**
     * Tablets, as marked by the is_tablet resource, are excluded. Otherwise a diagonal of at least
     * 5.8 inches counts, and any failure counts as no.
     */
    public static boolean isSixInChPhone(Activity activity) {
        if (activity.getResources().getBoolean(R.bool.is_tablet)) {
            return false;
        }
        try {
            if (getScreenSizeOfDevice(activity) >= 5.800000190734863d) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns the same instance when the bitmap already matches the icon size; otherwise it
     * redraws it through createIconBitmap. That method locks sCanvas again, which the reentrant
     * monitor allows.
     */
    public static Bitmap resampleIconBitmap(Bitmap bitmap, Launcher launcher) {
        synchronized (sCanvas) {
            if (sIconWidth == -1) {
                initStatics(launcher);
            }
            if (bitmap.getWidth() != sIconWidth || bitmap.getHeight() != sIconHeight) {
                return createIconBitmap(
                        new BitmapDrawable(launcher.getResources(), bitmap), launcher);
            }
            return bitmap;
        }
    }

    /**
     * Number of abx calls in this process; abxFlag stops the package test after it has run once
     * past the second call.
     */
    static int S_COUNT = 0;
    static boolean abxFlag = true;

    // From the third call on, exits the launcher once unless the reversed package name matches a listed prefix.
    public static void abx(Activity activity) {
        int i2 = S_COUNT + 1;
        S_COUNT = i2;
        if (i2 > 2 && abxFlag) {
            String packageName = activity.getPackageName();
            String stringBuffer = new StringBuffer(packageName.replace(".", "")).reverse().toString();
            if (!stringBuffer.startsWith("oeror") && !stringBuffer.startsWith("rehcnualsyxalag02s")
                    && !stringBuffer.startsWith("etonrehcnualrehcnual") && !stringBuffer.startsWith("31diordnar")
                    && !stringBuffer.startsWith("xallarapr") && !stringBuffer.startsWith("rehcnualpr")) {
                // A failed match records the package name as an event, then sends the exit
                // broadcast only to this package; activities other than Launcher also finish
                // themselves.
                OsUtil.onEvent(activity, "launcher_apk_name_para", packageName);
                Intent intent = new Intent("com.gallerio.launcher.broadcast.action_exit_launcher");
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
                if (!(activity instanceof Launcher)) {
                    activity.finish();
                }
            }
            abxFlag = false;
        }
        // Runs on every call, whether or not the count test above ran.
        Launcher.checkPkg(activity);
    }

    // The package check each settings screen runs in onCreate: it counts the call and lets abx
    // decide, so the app-id allow-list there applies unchanged.
    public static void checkPackageName(Activity activity) {
        abx(activity);
    }

    /**
     * Uses isHUAWEIRuleAndScaleIcon. A square-ish, non-round icon is scaled by [1] and clipped to
     * the badged base. Everything else is shrunk to 80% over a base tinted with the corner colour
     * from [3].
     */
    public static Bitmap addHuaWeiStyle(Context context, Bitmap bitmap) {
        float[] isHUAWEIRuleAndScaleIcon = isHUAWEIRuleAndScaleIcon(bitmap);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        synchronized (sCanvas) {
            if (isHUAWEIRuleAndScaleIcon[0] > 0.0f && isHUAWEIRuleAndScaleIcon[2] != 1.0f) {
                if (sBackgroundIconBelow == null) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().
                            getDrawable(R.drawable.hw_base_icon);
                    sBackgroundIconBelow = bitmapDrawable;
                    Bitmap createBadgedIconBitmap = LauncherIcons.createBadgedIconBitmap(bitmapDrawable, UserHandleCompat.myUserHandle().getUser(), context);
                    sBackgroundIconBelow = new BitmapDrawable(createBadgedIconBitmap);
                }
                // [1] is 1.05 / coverage, so a full 100×100 square is enlarged 5% before clipping
                // and its edges land outside the base outline.
                float f = isHUAWEIRuleAndScaleIcon[1];
                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(bitmap);
                bitmapDrawable2.setBounds(rect);
                Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = sCanvas;
                canvas.setBitmap(createBitmap);
                canvas.save();
                float f2 = rect.width() / 2.0f;
                float f3 = rect.height() / 2.0f;
                canvas.scale(f, f, f2, f3);
                bitmapDrawable2.draw(canvas);
                canvas.restore();
                sBackgroundIconBelow.setBounds(rect);
                sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                sBackgroundIconBelow.draw(canvas);
                return createBitmap;
            } else {
                // Fixed 80% shrink for icons that are round or not square-ish.
                float f4 = 0.8f;
                BitmapDrawable bitmapDrawable3 = new BitmapDrawable(bitmap);
                bitmapDrawable3.setBounds(rect);
                Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = sCanvas;
                canvas2.setBitmap(createBitmap2);
                canvas2.save();
                canvas2.scale(f4, f4, rect.width() / 2, rect.height() / 2);
                bitmapDrawable3.draw(canvas2);
                canvas2.restore();
                // When reached with no cached base, the raw resource is cached here without
                // badging, unlike the first branch.
                if (sBackgroundIconBelow == null) {
                    sBackgroundIconBelow = (BitmapDrawable) context.getResources().
                            getDrawable(R.drawable.hw_base_icon);
                }
                // [3] holds a colour stored as a float and cast back; -1 (no uniform corners)
                // tints the base opaque white.
                sBackgroundIconBelow.setColorFilter(new PorterDuffColorFilter((int) isHUAWEIRuleAndScaleIcon[3],
                        PorterDuff.Mode.SRC_ATOP));
                sBackgroundIconBelow.setBounds(rect);
                sBackgroundIconBelow.getPaint().setXfermode(new
                        PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

                sBackgroundIconBelow.draw(canvas2);
                return createBitmap2;
            }
        }
    }

    /**
     * shouldAddMask gives [axis ratio or 0.819 marker, width / smaller axis × 0.908]. A ratio of
     * 0.83 or more scales the icon, clips it to a 90% inner mask and lays the full base, tinted
     * with the icon's main colour, underneath. Lower ratios shrink the icon to 75% over the tinted
     * base.
     */
    public static Bitmap addIOSStyle(Context context, Bitmap bitmap) {
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float[] shouldAddMask = shouldAddMask(bitmap);
        synchronized (sCanvas) {
            int bitmapMainColor = getBitmapMainColor(bitmap);
            if (bitmapMainColor == -1) {
                bitmapMainColor = -1;
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setBounds(rect);
            if (!(shouldAddMask[0] < 0.83f)) {
                float f = shouldAddMask[1];
                Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = sCanvas;
                canvas.setBitmap(createBitmap);
                canvas.save();
                canvas.scale(f, f, rect.width() / 2, rect.height() / 2);
                bitmapDrawable.draw(canvas);
                canvas.restore();
                if (sBackgroundIconBelow == null) {
                    BitmapDrawable bitmapDrawable2 =
                            (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_ios_mask);
                    sBackgroundIconBelow = bitmapDrawable2;
                    sBackgroundIconBelow = new BitmapDrawable(LauncherIcons.createBadgedIconBitmap(bitmapDrawable2, UserHandleCompat.myUserHandle().getUser(), context));
                }
                if (sBackgroundIconMask == null) {
                    BitmapDrawable maskDrawable =
                            (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_ios_mask);
                    sBackgroundIconMask = maskDrawable;
                    // The mask is redrawn at 0.9 scale, so the clipped icon sits inside a border
                    // of base colour.
                    sBackgroundIconMask = new BitmapDrawable(LauncherIcons.createIconBitmap(maskDrawable, context, 0.9f));
                }
                Drawable drawable2 = sBackgroundIconMask;
                if (drawable2 != null) {
                    drawable2.setBounds(rect);
                    sBackgroundIconMask.setColorFilter(bitmapMainColor, PorterDuff.Mode.SRC_ATOP);
                    sBackgroundIconMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    sBackgroundIconMask.draw(canvas);
                }
                Drawable drawable3 = sBackgroundIconBelow;
                if (drawable3 != null) {
                    drawable3.setBounds(rect);
                    sBackgroundIconBelow.setColorFilter(bitmapMainColor, PorterDuff.Mode.SRC_ATOP);
                    sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    sBackgroundIconBelow.draw(canvas);
                }
                return createBitmap;
            }
            Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = sCanvas;
            canvas2.setBitmap(createBitmap2);
            canvas2.save();
            canvas2.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
            bitmapDrawable.draw(canvas2);
            canvas2.restore();
            if (sBackgroundIconBelow == null) {
                BitmapDrawable bitmapDrawable3 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_ios_mask);
                sBackgroundIconBelow = bitmapDrawable3;
                sBackgroundIconBelow = new BitmapDrawable(LauncherIcons.createBadgedIconBitmap(bitmapDrawable3, UserHandleCompat.myUserHandle().getUser(), context));
            }
            Drawable drawable4 = sBackgroundIconBelow;
            if (drawable4 != null) {
                drawable4.setBounds(rect);
                sBackgroundIconBelow.setColorFilter(bitmapMainColor, PorterDuff.Mode.SRC_ATOP);
                sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                sBackgroundIconBelow.draw(canvas2);
            }
            return createBitmap2;
        }
    }

    /**
     * z3 forces the 75% underlay path whatever the analysis says; otherwise it behaves like
     * addS8StyleNoChangeCircle without the early return for round icons.
     */
    public static Bitmap addS8Style(Context context, Bitmap bitmap, boolean z3) {
        LauncherPrefs.getIntCustomDefault(context, -1, "pref_icon_base_color");
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float[] isS8RuleAndScaleIcon = isS8RuleAndScaleIcon(bitmap);
        synchronized (sCanvas) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setBounds(rect);
            if (isS8RuleAndScaleIcon[0] < 0.83f || z3) {
                Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = sCanvas;
                canvas.setBitmap(createBitmap);
                canvas.save();
                canvas.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
                bitmapDrawable.draw(canvas);
                canvas.restore();
                if (sBackgroundIconBelow == null) {
                    sBackgroundIconBelow = (BitmapDrawable) context.getResources().
                            getDrawable(R.drawable.theme_s8_icon_base);
                }
                Drawable drawable = sBackgroundIconBelow;
                if (drawable != null) {
                    drawable.setBounds(rect);
                    sBackgroundIconBelow.getPaint().setXfermode(new
                            PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

                    sBackgroundIconBelow.draw(canvas);
                }
                return createBitmap;
            }
            float f = isS8RuleAndScaleIcon[1];
            Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = sCanvas;
            canvas2.setBitmap(createBitmap2);
            canvas2.save();
            canvas2.scale(f, f, rect.width() / 2, rect.height() / 2);
            bitmapDrawable.draw(canvas2);
            canvas2.restore();
            // Loaded afresh each call, so the DST_IN paint mode stays off the cached base.
            BitmapDrawable bitmapDrawable2 = (BitmapDrawable) context.getResources().
                    getDrawable(R.drawable.theme_s8_icon_base);
            bitmapDrawable2.setBounds(rect);
            bitmapDrawable2.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            bitmapDrawable2.draw(canvas2);
            return createBitmap2;
        }
    }

    /**
     * Same flow as addIOSStyle with the teardrop base and a round inner mask at 0.962 scale. If
     * addIOSStyle filled sBackgroundIconMask or sBackgroundIconBelow first, those cached shapes
     * are used here instead.
     */
    public static Bitmap addTeardropStyle(Context context, Bitmap bitmap) {
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float[] shouldAddMask = shouldAddMask(bitmap);
        synchronized (sCanvas) {
            int bitmapMainColor = getBitmapMainColor(bitmap);
            if (bitmapMainColor == -1) {
                bitmapMainColor = -1;
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setBounds(rect);
            if (!(shouldAddMask[0] < 0.83f)) {
                float f = shouldAddMask[1];
                Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = sCanvas;
                canvas.setBitmap(createBitmap);
                canvas.save();
                canvas.scale(f, f, rect.width() / 2, rect.height() / 2);
                bitmapDrawable.draw(canvas);
                canvas.restore();
                if (sBackgroundIconBelow == null) {
                    BitmapDrawable bitmapDrawable2 =
                            (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_teardrop_mask);
                    sBackgroundIconBelow = bitmapDrawable2;
                    sBackgroundIconBelow = new BitmapDrawable(LauncherIcons.createBadgedIconBitmap(bitmapDrawable2, UserHandleCompat.myUserHandle().getUser(), context));
                }
                if (sBackgroundIconMask == null) {
                    BitmapDrawable maskDrawable =
                            (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_tear_round);
                    sBackgroundIconMask = maskDrawable;
                    sBackgroundIconMask = new BitmapDrawable(LauncherIcons.createIconBitmap(maskDrawable, context, 0.962f));
                }
                Drawable drawable2 = sBackgroundIconMask;
                if (drawable2 != null) {
                    drawable2.setBounds(rect);
                    sBackgroundIconMask.setColorFilter(bitmapMainColor, PorterDuff.Mode.SRC_ATOP);
                    sBackgroundIconMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    sBackgroundIconMask.draw(canvas);
                }
                Drawable drawable3 = sBackgroundIconBelow;
                if (drawable3 != null) {
                    drawable3.setBounds(rect);
                    sBackgroundIconBelow.setColorFilter(bitmapMainColor, PorterDuff.Mode.SRC_ATOP);
                    sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    sBackgroundIconBelow.draw(canvas);
                }
                return createBitmap;
            }
            Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = sCanvas;
            canvas2.setBitmap(createBitmap2);
            canvas2.save();
            canvas2.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
            bitmapDrawable.draw(canvas2);
            canvas2.restore();
            if (sBackgroundIconBelow == null) {
                BitmapDrawable bitmapDrawable3 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_teardrop_mask);
                sBackgroundIconBelow = bitmapDrawable3;
                sBackgroundIconBelow = new BitmapDrawable(LauncherIcons.createBadgedIconBitmap(bitmapDrawable3, UserHandleCompat.myUserHandle().getUser(), context));
            }
            Drawable drawable4 = sBackgroundIconBelow;
            if (drawable4 != null) {
                drawable4.setBounds(rect);
                sBackgroundIconBelow.setColorFilter(bitmapMainColor, PorterDuff.Mode.SRC_ATOP);
                sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                sBackgroundIconBelow.draw(canvas2);
            }
            return createBitmap2;
        }
    }

    /** Shows the picture, blurred, as the view's background (behind a theme's preview). */
    public static void applyBitmapBackground(Bitmap bitmap, View view) {
        // Blurs a 30%-size copy with radius 25; a null result leaves the current background in
        // place.
        Bitmap blurred = blurBitmap(view.getContext(), bitmap, 0.3f, 25f);
        if (blurred != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), blurred));
        }
    }

    /**
     * A factor above 1 falls back to 0.3. The bitmap is downscaled by f (1080×1920 at 0.3 becomes
     * 324×576) and blurred with radius f2 through RenderScript. On any failure, the (possibly
     * already downscaled) bitmap is returned unblurred if AppUtils.checkBitmap accepts it, else
     * null.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float f, float f2) {
        Objects.toString(bitmap);
        if (f > 1.0f) {
            f = 0.3f;
        }
        try {
            // A factor of 0 or below rounds a side to 0 or less; createScaledBitmap then throws,
            // and the original bitmap comes back through the fallback.
            int round = Math.round(((float) bitmap.getWidth()) * f);
            int round2 = Math.round(((float) bitmap.getHeight()) * f);
            bitmap = Bitmap.createScaledBitmap(bitmap, round, round2, false);
            Bitmap createBitmap = Bitmap.createBitmap(round, round2, Bitmap.Config.ARGB_8888);
            RenderScript create = RenderScript.create(context);
            Allocation createFromBitmap = Allocation.createFromBitmap(create, bitmap);
            Allocation createTyped = Allocation.createTyped(create, createFromBitmap.getType());
            if (ATLEAST_JB_MR1) {
                ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
                // ScriptIntrinsicBlur accepts radii above 0 up to 25; any other value throws and
                // lands in the fallback below.
                create2.setRadius(f2);
                create2.setInput(createFromBitmap);
                create2.forEach(createTyped);
            }
            createTyped.copyTo(createBitmap);
            create.destroy();
            return createBitmap;
        } catch (Throwable unused) {
            try {
                AppUtils.checkBitmap(bitmap);
                return bitmap;
            } catch (Throwable unused2) {
                return null;
            }
        }
    }

    /**
     * Clamps i2 into [i3, i4]: (15, 0, 10) gives 10 and (-3, 0, 10) gives 0. If i3 > i4, i3 is
     * returned.
     */
    public static int boundToRange(int i2, int i3, int i4) {
        return Math.max(i3, Math.min(i2, i4));
    }

    /**
     * Height from the top to the bottom font metric of the default typeface at size f, rounded up.
     */
    public static int calculateTextHeight(float f) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * Draws the drawable centred in a new sIconTextureWidth × sIconTextureHeight bitmap, fitted to
     * iconBitmapSize with its aspect ratio kept. Returns null if the bitmap cannot be allocated.
     */
    public static Bitmap createIconBitmap(Drawable drawable, Context context) {
        Bitmap bitmap = null;
        synchronized (sCanvas) {
            if (sIconWidth == -1) {
                initStatics(context);
            }
            int i2 = LauncherAppState.getIDP(context).iconBitmapSize;
            if (drawable instanceof PaintDrawable) {
                ((PaintDrawable) drawable).setIntrinsicWidth(i2);
                ((PaintDrawable) drawable).setIntrinsicHeight(i2);
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap2 = bitmapDrawable.getBitmap();
                // A bitmap with density 0 is given the display density, so its intrinsic size is
                // in screen pixels.
                if (bitmap2 != null && bitmap2.getDensity() == 0) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // i2 becomes the drawn width, height the drawn height, keeping the aspect ratio
            int height;
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                float f = ((float) intrinsicWidth) / ((float) intrinsicHeight);
                // Worked numbers with i2 = 96: a 200×100 drawable (f = 2) is drawn 96×48, a
                // 100×200 one (f = 0.5) is drawn 48×96, and a square one or one of unknown size is
                // drawn 96×96.
                if (intrinsicWidth > intrinsicHeight) {
                    height = (int) (((float) i2) / f);
                } else if (intrinsicHeight > intrinsicWidth) {
                    height = i2;
                    i2 = (int) (((float) i2) * f);
                } else {
                    height = i2;
                }
            } else {
                height = i2;
            }
            int i3 = sIconTextureWidth;
            int i4 = sIconTextureHeight;
            try {
                bitmap = Bitmap.createBitmap(i3, i4, Bitmap.Config.ARGB_8888);
            } catch (Error e) {
            }
            Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);
            // Centering offsets; if iconBitmapSize exceeds the texture size they are negative and
            // the edges are cropped.
            int i5 = (i3 - i2) / 2;
            int i6 = (i4 - height) / 2;
            try {
                Rect rect = sOldBounds;
                // The caller's bounds are saved and put back after drawing; if draw throws, the
                // put-back step is skipped.
                rect.set(drawable.getBounds());
                drawable.setBounds(i5, i6, i5 + i2, i6 + height);
                drawable.draw(canvas);
                drawable.setBounds(rect);
                // Detaches the result so the shared canvas no longer refers to the returned
                // bitmap.
                canvas.setBitmap(null);
            } catch (Exception unused) {
            }
        }
        return bitmap;
    }

    /**
     * PNG-encodes the bitmap into a buffer presized to 4 bytes per pixel; PNG is lossless, so the
     * quality value 100 has no effect. Returns null on IOException.
     */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException unused) {
            return null;
        }
    }

    public static boolean getAllowRotationDefaultValue(Context context) {
        if (!ATLEAST_NOUGAT) {
            return false;
        }
        Resources resources = context.getResources();
        // Converts the smallest width into dp at the stable device density, so changing the
        // display size does not flip the result: 400 dp at 480 dpi with a stable 320 gives 400 ×
        // 480 / 320 = 600, so it returns true.
        return (resources.getConfiguration().smallestScreenWidthDp * resources.getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEVICE_STABLE >= 600;
    }

    /**
     * Average RGB of the non-transparent pixels in one row, 20 px above the lowest visible pixel
     * of the middle column. -1 (opaque white) comes back for a null, recycled or blank bitmap and
     * when that row would be above the top.
     */
    public static int getBitmapMainColor(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Row 20 pixels above the lowest visible pixel of the center column
        int row = height - 1;
        for (int y = height - 1; y > -1; y--) {
            if (Color.alpha(bitmap.getPixel(width / 2, y)) != 0) {
                // row tracks y down the scan, so it ends at the lowest visible y minus 20: content
                // ending at y = 89 samples row 69. With no visible pixel it ends at -1.
                row -= 20;
                break;
            }
            row--;
        }
        int redSum = 0;
        int greenSum = 0;
        int blueSum = 0;
        int count = 0;
        if (row < height && row >= 0) {
            // The loop runs x up to height, so the bitmap is expected to be at least as wide as it
            // is tall.
            for (int x = 0; x < height; x++) {
                int pixel = bitmap.getPixel(x, row);
                if (Color.alpha(pixel) != 0) {
                    redSum += Color.red(pixel);
                    greenSum += Color.green(pixel);
                    blueSum += Color.blue(pixel);
                    count++;
                }
            }
        }
        if (count == 0) {
            return -1;
        }
        return Color.argb(255, redSum / count, greenSum / count, blueSum / count);
    }

    /**
     * Returns view2's visual centre minus view's, in window coordinates, using measured size times
     * scale. The shared sLoc buffers are overwritten.
     */
    public static int[] getCenterDeltaInScreenSpace(View view, View view2) {
        int[] iArr = new int[2];
        int[] iArr2 = sLoc0;
        view.getLocationInWindow(iArr2);
        int[] iArr3 = sLoc1;
        view2.getLocationInWindow(iArr3);
        iArr2[0] = (int) (((float) iArr2[0]) + ((view.getMeasuredWidth() * view.getScaleX()) / 2.0f));
        iArr2[1] = (int) (((float) iArr2[1]) + ((view.getMeasuredHeight() * view.getScaleY()) / 2.0f));
        iArr3[0] = (int) (((float) iArr3[0]) + ((view2.getMeasuredWidth() * view2.getScaleX()) / 2.0f));
        iArr3[1] = (int) (((float) iArr3[1]) + ((view2.getMeasuredHeight() * view2.getScaleY()) / 2.0f));
        iArr[0] = iArr3[0] - iArr2[0];
        iArr[1] = iArr3[1] - iArr2[1];
        return iArr;
    }

    /**
     * Walks up from view to ancestor view2 (excluded), turning iArr from view's space into view2's
     * in place, and returns the product of the scaleX values passed. With no transforms, a view at
     * left 20, top 30 maps (5, 5) to (25, 35) and returns 1.
     */
    public static float getDescendantCoordRelativeToAncestor(View view, View view2, int[] iArr, boolean z3) {
        float[] fArr = sPoint;
        fArr[0] = (float) iArr[0];
        fArr[1] = (float) iArr[1];
        float f = 1.0f;
        for (View view3 = view; view3 != view2 && view3 != null; view3 = (View) view3.getParent()) {
            // The starting view's own scroll is subtracted only when z3 is true; every view above
            // it always has its scroll subtracted.
            if (view3 != view || z3) {
                fArr[0] = fArr[0] - ((float) view3.getScrollX());
                fArr[1] = fArr[1] - ((float) view3.getScrollY());
            }
            view3.getMatrix().mapPoints(fArr);
            fArr[0] = fArr[0] + ((float) view3.getLeft());
            fArr[1] = fArr[1] + ((float) view3.getTop());
            f *= view3.getScaleX();
        }
        iArr[0] = Math.round(fArr[0]);
        iArr[1] = Math.round(fArr[1]);
        return f;
    }

    public static int getNavBarHeight(Resources resources) {
        try {
            // One device brand is hard-coded to report no navigation bar height.
            if (TextUtils.equals("Meizu", Build.BRAND)) {
                return 0;
            }
            // Looks up the framework dimension by name; a missing resource or no bar gives 0.
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier <= 0 || !hasNavBar(resources)) {
                return 0;
            }
            return resources.getDimensionPixelSize(identifier);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Configuration orientation 1 is portrait, which puts the short side in x; any other value
     * puts the long side in x. A null context leaves point unchanged.
     */
    public static void getScreenSize(Context context, Point point) {
        if (context != null) {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (resources.getConfiguration().orientation == 1) {
                point.x = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                point.y = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                return;
            }
            point.x = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            point.y = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    public static String getSystemProperty(String str, String str2) {
        try {
            // Reads the framework's hidden SystemProperties.get by reflection; an empty value or
            // any reflection failure returns the default str2.
            String str3 = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[]{String.class}).invoke((Object) null, new Object[]{str});
            return !TextUtils.isEmpty(str3) ? str3 : str2;
        } catch (Exception unused) {
            return str2;
        }
    }

    /**
     * Starts from the framework's config_showNavigationBar bool. The qemu.hw.mainkeys property
     * overrides it ("1" means no bar, "0" means a bar), and the brand check above wins over both.
     */
    public static boolean hasNavBar(Resources resources) {
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean z3 = identifier > 0 ? resources.getBoolean(identifier) : false;
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            return false;
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String str2 = (String) cls.getMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{"qemu.hw.mainkeys"});
            return "1".equals(str2) ? false : "0".equals(str2) ? true : z3;
        } catch (Exception unused) {
            return z3;
        }
    }

    /**
     * Sets all four icon sizes to the app_icon_size dimension, truncated to whole pixels, and
     * prepares the shared paints; the blur radius is 5 dp scaled by density.
     */
    private static void initStatics(Context context) {
        Resources resources = context.getResources();
        float f = resources.getDisplayMetrics().density;
        int dimension = (int) resources.getDimension(R.dimen.app_icon_size);
        sIconHeight = dimension;
        sIconWidth = dimension;
        sIconTextureHeight = dimension;
        sIconTextureWidth = dimension;
        sBlurPaint.setMaskFilter(new BlurMaskFilter(5.0f * f, BlurMaskFilter.Blur.NORMAL));
        sGlowColorPressedPaint.setColor(-15616);
        sGlowColorFocusedPaint.setColor(-29184);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0.2 with alpha 136 gives the faded look of the disabled paint.
        colorMatrix.setSaturation(0.2f);
        sDisabledPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        sDisabledPaint.setAlpha(136);
    }

    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * Computed once per process from the real display size and then cached: a long-to-short ratio
     * of at least 1.97 counts, so 1080×2160 (2.0) is true and 1080×1920 (1.78) is false.
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            int i2 = point.x;
            int i3 = point.y;
            float f = (float) (i2 < i3 ? i2 : i3);
            if (i2 < i3) {
                i2 = i3;
            }
            if (((float) i2) / f >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    /**
     * Checks only the direct cause, so a binder error nested deeper returns false.
     */
    public static boolean isBinderSizeError(Exception exc) {
        return (exc.getCause() instanceof TransactionTooLargeException) || (exc.getCause() instanceof DeadObjectException);
    }

    /**
     * The default "1" means an unreadable property counts as booted.
     */
    public static boolean isBootCompleted() {
        return "1".equals(getSystemProperty("sys.boot_completed", "1"));
    }

    /**
     * Same scan as isIOSRuleAndScaleIcon, but [0] also needs the diagonal half-size to exceed the
     * axis half-size by 1.2×. A square (70.7 vs 50, about 1.41) passes and a circle (about 1.0)
     * fails. The scale base is 1.05 instead of 0.9.
     */
    public static float[] isHUAWEIRuleAndScaleIcon(Bitmap bitmap) {
        float[] fArr = new float[4];
        if (bitmap == null || bitmap.isRecycled()) {
            return fArr;
        }
        int i2 = -1;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        boolean z3 = false;
        boolean z4 = false;
        double d3 = 0.0d;
        int i3 = 0;
        double d4 = 0.0d;
        int i4 = 0;
        for (int i5 = 0; i5 < width && i5 < height; i5++) {
            int pixel = bitmap.getPixel(i5, height / 2);
            if (pixel != 0 && Color.alpha(pixel) >= 200) {
                i4++;
            }
            int pixel2 = bitmap.getPixel(width / 2, i5);
            if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                i3++;
            }
            if (i5 < width / 2) {
                if (z3 || Color.alpha(pixel2) != 0) {
                    z3 = true;
                } else {
                    d3 += 1.0d;
                }
            }
            int pixel3 = bitmap.getPixel(i5, i5);
            if (pixel3 != 0) {
                Color.alpha(pixel3);
            }
            if (i5 < width / 2) {
                if (!z4 && Color.alpha(pixel3) == 0) {
                    d4 = i5 / Math.cos(0.7853981633974483d);
                } else {
                    if (!z4) {
                        // Sample the four corners just inside the first opaque diagonal pixel
                        int i6 = i5 + 4;
                        int pixel4 = bitmap.getPixel(i6, i6);
                        int i8 = width - i5 - 4;
                        int pixel5 = bitmap.getPixel(i8, i6);
                        int i10 = height - i5 - 4;
                        int pixel6 = bitmap.getPixel(i6, i10);
                        int pixel7 = bitmap.getPixel(i8, i10);
                        int max = Math.max(Math.max(Color.red(pixel4), Color.red(pixel6)), Math.max(Color.red(pixel5), Color.red(pixel7)));
                        int min = Math.min(Math.min(Color.red(pixel4), Color.red(pixel6)), Math.min(Color.red(pixel5), Color.red(pixel7)));
                        int max2 = Math.max(Math.max(Color.blue(pixel4), Color.blue(pixel6)), Math.max(Color.blue(pixel5), Color.blue(pixel7)));
                        int min2 = Math.min(Math.min(Color.blue(pixel4), Color.blue(pixel6)), Math.min(Color.blue(pixel5), Color.blue(pixel7)));
                        int max3 = Math.max(Math.max(Color.green(pixel4), Color.green(pixel6)), Math.max(Color.green(pixel5), Color.green(pixel7)));
                        int min3 = Math.min(Math.min(Color.green(pixel4), Color.green(pixel6)), Math.min(Color.green(pixel5), Color.green(pixel7)));
                        if (Math.abs(max - min) <= 5 && Math.abs(max2 - min2) <= 5 && Math.abs(max3 - min3) <= 5) {
                            i2 = pixel4;
                        }
                    }
                    z4 = true;
                }
            }
        }
        double cos = width / Math.cos(0.7853981633974483d);
        double d5 = (width / 2) - d3;
        double d6 = (cos / 2.0d) - d4;
        if (Math.abs(((int) d5) - ((int) d6)) < 4) {
            fArr[2] = 1.0f;
        } else {
            fArr[2] = -1.0f;
        }
        float f6 = (i4 * 1.0f) / width;
        float f8 = (float) height;
        float f9 = (i3 * 1.0f) / f8;
        if (Math.abs(f6 - f9) < 0.01f && Math.min(f6, f9) > 0.45f && d6 / d5 > 1.2000000476837158d) {
            fArr[0] = 1.0f;
        } else {
            fArr[0] = -1.0f;
        }
        fArr[1] = 1.05f / ((Math.min(i3, i4) * 1.0f) / f8);
        if (fArr[2] == 1.0f) {
            fArr[1] = fArr[1] * 1.3f;
        }
        fArr[3] = (float) i2;
        return fArr;
    }

    /**
     * Matches only a plain launch intent: MAIN action, an explicit component, exactly one category
     * (LAUNCHER), no data and no extras, or an empty extras bundle.
     */
    public static boolean isLauncherAppTarget(Intent intent) {
        return intent != null && "android.intent.action.MAIN".equals(intent.getAction()) && intent.getComponent() != null && intent.getCategories() != null && intent.getCategories().size() == 1 && intent.hasCategory("android.intent.category.LAUNCHER") && TextUtils.isEmpty(intent.getDataString()) && (intent.getExtras() == null || intent.getExtras().keySet().isEmpty());
    }

    /**
     * Layout direction 1 is right-to-left.
     */
    public static boolean isRtl(Resources resources) {
        return ATLEAST_JB_MR1 && (resources.getConfiguration().getLayoutDirection() == 1);
    }

    /**
     * Returns [square-ish flag, scale, round flag, near-round flag]. [0] is 1 unless the axis
     * coverages differ by more than 0.02 or either is below 45%. [1] is 1 / column coverage-based
     * fill, plus 0.2 when round. A null or recycled bitmap returns all zeros.
     */
    public static float[] isS8RuleAndScaleIcon(Bitmap bitmap) {
        float[] fArr = new float[4];
        if (bitmap == null || bitmap.isRecycled()) {
            return fArr;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        boolean z3 = false;
        boolean z4 = false;
        double d3 = 0.0d;
        int i2 = 0;
        double d4 = 0.0d;
        int i3 = 0;
        // The loop runs to width and uses i4 as a y index as well, so the bitmap must be at least
        // as tall as it is wide.
        for (int i4 = 0; i4 < bitmap.getWidth(); i4++) {
            int pixel = bitmap.getPixel(i4, height / 2);
            if (pixel != 0 && Color.alpha(pixel) >= 200) {
                i3++;
            }
            int pixel2 = bitmap.getPixel(width / 2, i4);
            if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                i2++;
            }
            if (i4 < width / 2) {
                if (z3 || Color.alpha(pixel2) != 0) {
                    z3 = true;
                } else {
                    d3 += 1.0d;
                }
            }
            int pixel3 = bitmap.getPixel(i4, i4);
            if (pixel3 != 0) {
                Color.alpha(pixel3);
            }
            if (i4 < width / 2) {
                if (z4 || Color.alpha(pixel3) != 0) {
                    z4 = true;
                } else {
                    d4 = i4 / Math.cos(0.7853981633974483d);
                }
            }
        }
        float f = 1.0f;
        double cos = width / Math.cos(0.7853981633974483d);
        int i5 = (int) ((width / 2) - d3);
        double d5 = (cos / 2.0d) - d4;
        // Worked trace for a 100 px circle: d3 = 0, so the axis half-size is 50; the diagonal
        // first turns opaque near index 15, so d4 ≈ 14 × 1.414 = 19.8 and the diagonal half-size
        // is 70.7 − 19.8 = 50.9. The truncated values 50 and 50 differ by less than 4, so it is
        // round.
        if (Math.abs(i5 - (int) d5) < 4) {
            fArr[2] = 1.0f;
        } else if (Math.abs(0.894d - ((width / 2.0f) - d3) / d5) < 0.019999999552965164d) {
            fArr[3] = 1.0f;
        } else {
            fArr[2] = -1.0f;
        }
        float f2 = (float) i3;
        float f3 = (float) width;
        float f4 = (f2 * 1.0f) / f3;
        float f5 = (float) i2;
        float f6 = (float) height;
        float f7 = (f5 * 1.0f) / f6;
        if (Math.abs(f4 - f7) > 0.02d || Math.min(f4, f7) < 0.45f) {
            f = -1.0f;
        }
        fArr[0] = f;
        // A full 100×100 square gives 1.0; a round icon gets 1.2 after the +0.2 below.
        fArr[1] = 1.0f / ((((float) Math.min(i2, i3)) * 1.0f) / f6);
        if (fArr[2] == 1.0f) {
            fArr[1] = fArr[1] + 0.2f;
        }
        return fArr;
    }

    /**
     * Finds the package from the explicit component or, failing that, from the default-only
     * activity match (65536). It is a system app when FLAG_SYSTEM (bit 1) is set; an unknown
     * package returns false.
     */
    public static boolean isSystemApp(Context context, Intent intent) {
        String str;
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 65536);
            str = (resolveActivity == null || resolveActivity.activityInfo == null) ? null : resolveActivity.activityInfo.packageName;
        } else {
            str = component.getPackageName();
        }
        if (str != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(str, 0);
                if (packageInfo == null || packageInfo.applicationInfo == null || (packageInfo.applicationInfo.flags & 1) == 0) {
                    return false;
                }
                return true;
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return false;
    }

    /**
     * Before Nougat it always allows. Otherwise it calls isSetWallpaperAllowed by reflection on
     * the object d.D returns, cast to WallpaperManager, and any failure counts as allowed.
     */
    public static boolean isWallpaperAllowed(Context context) {
        if (!ATLEAST_NOUGAT) {
            return true;
        }
        try {
            WallpaperManager manager = (WallpaperManager) com.google.android.gms.internal.ads.d.D(context);
            return (Boolean) manager.getClass().getDeclaredMethod("isSetWallpaperAllowed", (Class<?>[]) null)
                    .invoke(manager, (Object[]) null);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Same ordering as Long.compare: -1, 0 or 1.
     */
    public static int longCompare(long j, long j2) {
        if (j < j2) {
            return -1;
        }
        return j == j2 ? 0 : 1;
    }

    /**
     * Composes scroll, transform and position from view up to ancestor view2, including view2's
     * own scroll. It then inverts that matrix to map iArr from view2's space into view's, in
     * place. The loop expects view2 to be an ancestor of view.
     */
    public static void mapCoordInSelfToDescendant(View view, View view2, int[] iArr) {
        Matrix matrix = sMatrix;
        matrix.reset();
        View view3 = view;
        while (view3 != view2) {
            matrix.postTranslate((float) (-view3.getScrollX()), (float) (-view3.getScrollY()));
            matrix.postConcat(view3.getMatrix());
            matrix.postTranslate((float) view3.getLeft(), (float) view3.getTop());
            view3 = (View) view3.getParent();
        }
        matrix.postTranslate((float) (-view3.getScrollX()), (float) (-view3.getScrollY()));
        Matrix matrix2 = sInverseMatrix;
        matrix.invert(matrix2);
        float[] fArr = sPoint;
        fArr[0] = (float) iArr[0];
        fArr[1] = (float) iArr[1];
        matrix2.mapPoints(fArr);
        iArr[0] = Math.round(fArr[0]);
        iArr[1] = Math.round(fArr[1]);
        // For a Folder whose touch view is a different view, the mapping is repeated from that
        // view and only its y result replaces iArr[1]; x keeps the value mapped into the folder
        // itself.
        if (view instanceof Folder) {
            View realTouchView = ((Folder) view).getRealTouchView();
            if (realTouchView != view) {
                matrix.reset();
                while (realTouchView != view2) {
                    matrix.postTranslate((float) (-realTouchView.getScrollX()), (float) (-realTouchView.getScrollY()));
                    matrix.postConcat(realTouchView.getMatrix());
                    matrix.postTranslate((float) realTouchView.getLeft(), (float) realTouchView.getTop());
                    realTouchView = (View) realTouchView.getParent();
                }
                matrix.postTranslate((float) (-realTouchView.getScrollX()), (float) (-realTouchView.getScrollY()));
                matrix.invert(matrix2);
                fArr[0] = (float) iArr[0];
                fArr[1] = (float) iArr[1];
                matrix2.mapPoints(fArr);
                iArr[1] = Math.round(fArr[1]);
            }
        }
    }

    /**
     * f3 widens the bounds on every side: width 100 with slop 10 accepts x from -10 inclusive up
     * to 110 exclusive, in the view's local coordinates.
     */
    public static boolean pointInView(View view, float f, float f2, float f3) {
        return f >= (-f3) && f2 >= (-f3) && f < ((float) view.getWidth()) + f3 && f2 < ((float) view.getHeight()) + f3;
    }

    /**
     * Unit 1 is dip: 24 dp at density 2.625 gives 63 px.
     */
    public static int pxFromDp(float f, DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(1, f, displayMetrics));
    }

    /**
     * Only the measured scale is cleared; the cached shape bitmaps built in
     * createWallpaperAdapterBitmap stay as they are.
     */
    public static void resetAdapterScale() {
        adapterScale = -1.0f;
    }

    /**
     * Sends nothing when accessibility is off; otherwise the text is added after the view has
     * filled in its standard event fields.
     */
    public static void sendCustomAccessibilityEvent(View view, int i2, String str) {
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent obtain = AccessibilityEvent.obtain(i2);
            view.onInitializeAccessibilityEvent(obtain);
            obtain.getText().add(str);
            accessibilityManager.sendAccessibilityEvent(obtain);
        }
    }

    /**
     * Counts strongly opaque pixels on the middle row and column, indexing y with width, so the
     * bitmap is expected to be square. It returns [axis ratio, or 0.819 if either axis covers
     * under 78.2%; width / smaller count × 0.908]. A blank bitmap gives 0.819 and an infinite
     * second value.
     */
    public static float[] shouldAddMask(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int i2 = 0;
        int i3 = 0;
        for (int i4 = 0; i4 < bitmap.getWidth(); i4++) {
            int pixel = bitmap.getPixel(i4, height / 2);
            if (pixel != 0 && Color.alpha(pixel) >= 200) {
                i2++;
            }
            int pixel2 = bitmap.getPixel(width / 2, i4);
            if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                i3++;
            }
        }
        float ratio = (Math.min(i2, i3) * 1.0f) / Math.max(i2, i3);
        return new float[]{Math.min((i2 * 1.0f) / width, (i3 * 1.0f) / height) < 0.782d ? 0.819f : ratio,
                (((float) width) * 1.0f / Math.min(i2, i3)) * 0.908f};
    }

    /**
     * min is the smaller of f and f2, capped at 1. Each axis is trimmed by (its factor − min) ×
     * size / 2 per side. A 100×100 rect with f = 0.8 and f2 = 1.2 keeps its width and loses 20 px
     * top and bottom, becoming 100×60, and 0.8 is returned. If both are 1 or more, nothing changes
     * and 1 is returned.
     */
    public static float shrinkRect(Rect rect, float f, float f2) {
        float min = Math.min(Math.min(f, f2), 1.0f);
        if (min < 1.0f) {
            int width = (int) ((f - min) * ((float) rect.width()) * 0.5f);
            rect.left += width;
            rect.right -= width;
            int height = (int) ((f2 - min) * ((float) rect.height()) * 0.5f);
            rect.top += height;
            rect.bottom -= height;
        }
        return min;
    }

    /**
     * Null input returns null; otherwise the pattern's first group replaces the whole match.
     */
    public static String trim(CharSequence charSequence) {
        if (charSequence == null) {
            return null;
        }
        return sTrimPattern.matcher(charSequence).replaceAll("$1");
    }

}
