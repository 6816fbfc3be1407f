/*
 * Static display helpers used across the app. drawableToBitmap renders any drawable centred, with
 * its aspect ratio kept, into a fixed square bitmap. The other helpers set status and navigation
 * bar styling, full-screen and cutout flags, convert dp to pixels, check overlay permission and
 * launch activities with a chooser fallback. The renderer shares mutable static state with
 * initIconSizes: the size fields, the paints, boundsRect and scratchCanvas. drawableToBitmap calls
 * initIconSizes itself on its first use. The version flags are read once at class load, so callers
 * can branch without repeating SDK checks.
 */
package app.util4;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Color;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welrovan.parallax.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public abstract class DisplayUtils {

    /**
     * Each flag is computed once when the class loads and is true when the running SDK is at or
     * above the named release.
     */
    public static final boolean flagAndroidT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    public static final boolean flagAndroidS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    public static final boolean flagAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean flagAndroidP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    public static final boolean flagAndroidO1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    public static final boolean flagAndroidO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean flagAndroidM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean flagAndroidLollipopMr1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;

    public static final boolean flagAndroidLollipop = true;
    public static final boolean flagLauncherApps = true;
    public static final boolean flagAppContextHolder = true;
    public static final boolean flagFour = true;

    /**
     * -1 means the sizes are not yet set. initIconSizes gives all four the same pixel value, and
     * drawableToBitmap checks only iconWidth to decide whether to call it.
     */
    public static int iconWidth = -1;
    public static int iconHeight = -1;
    public static int canvasWidth = -1;
    public static int canvasHeight = -1;
    /**
     * The blur, colours and saturation filter are applied to these paints in initIconSizes; until
     * then they keep default settings.
     */
    public static final Paint blurPaint = new Paint();
    public static final Paint goldPaint = new Paint();
    public static final Paint orangePaint = new Paint();
    public static final Paint dimPaint = new Paint();
    public static final Rect boundsRect = new Rect();
    public static final Canvas scratchCanvas = new Canvas();

    static {
        // The filter clears dithering and turns on bitmap filtering for every draw on the shared
        // canvas, so scaled bitmaps are smoothed.
        scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    static {
        String pattern = "^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$";
        Pattern.compile(pattern);
    }

    static {
        new Matrix();
        new Matrix();
        new Rect();
    }

    /**
     * Renders the drawable centred into a new canvasWidth x canvasHeight ARGB bitmap, shrinking
     * one side to keep its aspect ratio. The lock on scratchCanvas serializes use of the shared
     * canvas, boundsRect and size fields. Returns null if the bitmap cannot be allocated, and a
     * blank or partly drawn bitmap if drawing throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        synchronized (scratchCanvas) {
            if (iconWidth == -1) {
                initIconSizes(context);
            }
            int width = iconWidth;
            int height = iconHeight;
            // A PaintDrawable is given the full icon size as its intrinsic size, so it fills the
            // whole square.
            if (drawable instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) drawable;
                painter.setIntrinsicWidth(width);
                painter.setIntrinsicHeight(height);
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // A bitmap with no recorded density gets the display's density as its target
                // before its intrinsic size is read below.
                if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = drawable.getIntrinsicWidth();
            int sourceHeight = drawable.getIntrinsicHeight();
            // Fits the longer side to the icon box. With a 96 px icon and a 200x100 source, ratio
            // is 2.0 and height becomes 48. Square sources, and sources with no intrinsic size,
            // keep the full box.
            if (sourceWidth > 0 && sourceHeight > 0) {
                float ratio = sourceWidth / (float) sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }
            int textureWidth = canvasWidth;
            int textureHeight = canvasHeight;
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            } catch (Error ignored) {
            }
            final Canvas canvas = scratchCanvas;
            canvas.setBitmap(bitmap);
            // Centre offsets: in the 96 px example above, left is 0 and top is (96 - 48) / 2 = 24.
            int left = (textureWidth - width) / 2;
            int top = (textureHeight - height) / 2;
            try {
                // The drawable's original bounds are saved and then restored, so drawing it here
                // does not move it for other users of the same drawable.
                boundsRect.set(drawable.getBounds());
                drawable.setBounds(left, top, left + width, top + height);
                canvas.save();
                canvas.scale(1, 1, textureWidth / 2, textureHeight / 2);
                drawable.draw(canvas);
                canvas.restore();
                drawable.setBounds(boundsRect);
                canvas.setBitmap(null);
            } catch (Exception ignored) {
            }
            return bitmap;
        }
    }

    /**
     * Reads the framework's status_bar_height dimension in pixels. Returns 0 when that resource id
     * is not found or the lookup throws.
     */
    public static int getStatusBarSize(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                result = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarSize(context);
    }

    /**
     * Hides the status bar and lays content out behind it. The new flags are ORed into the
     * existing visibility, so other flags stay set. On API 28+ the window attributes are also
     * passed to LayoutParamsApi28.i. Any exception is swallowed.
     */
    public static void setFullScreen(final Window window) {
        try {
            View decorView = window.getDecorView();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int option = window.getDecorView().getSystemUiVisibility();
            {
                option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            decorView.setSystemUiVisibility(option);
            if (DisplayUtils.flagAndroidP) {
                WindowManager.LayoutParams lp = window.getAttributes();
                com.google.android.gms.ads.internal.util.LayoutParamsApi28.i(lp);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * On API 28+ the attributes are passed to LayoutParamsApi28.i and then written back with setAttributes.
     */
    public static void setShortEdgeCutout(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            com.google.android.gms.ads.internal.util.LayoutParamsApi28.i(layoutParams);
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Sets all four size fields from the app_icon_size dimension, so the texture and the icon box
     * are the same square, and configures the shared paints. The blur radius scales with density:
     * at density 3 it is 15 px.
     */
    public static void initIconSizes(Context context) {
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        int iconSize = (int) resources.getDimension(R.dimen.app_icon_size);
        canvasHeight = iconSize;
        canvasWidth = iconSize;
        iconHeight = iconSize;
        iconWidth = iconSize;
        blurPaint.setMaskFilter(new BlurMaskFilter(5 * density, BlurMaskFilter.Blur.NORMAL));
        goldPaint.setColor(0xffffc300);
        orangePaint.setColor(0xffff8e00);
        ColorMatrix saturationMatrix = new ColorMatrix();
        // Saturation 0.2 keeps a fifth of the colour. Combined with alpha 0x88 (136 of 255), the
        // paint draws a faded, mostly grey image.
        saturationMatrix.setSaturation(0.2f);
        dimPaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
        dimPaint.setAlpha(0x88);
    }

    /**
     * Exact, case-sensitive match of Build.BRAND against two fixed values; any other spelling
     * returns false.
     */
    public static boolean isXiaomiDevice() {
        String manufacturer = Build.BRAND;
        return "Xiaomi".equals(manufacturer) || "Redmi".equals(manufacturer);
    }

    /**
     * Below API 23 there is no runtime overlay permission, so the result is always true there.
     */
    public static boolean canDrawOverlays(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT < 23) {
            result = true;
        } else {
            result = Settings.canDrawOverlays(context);
        }
        return result;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, which gives 26.
     */
    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * First tries the intent pinned to the activity it resolves to. If nothing resolves, or that
     * start throws, it retries through a chooser with an empty title. Returns false only when both
     * attempts fail.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        ComponentName intentComponent = intent.resolveActivity(context.getPackageManager());
        if (intentComponent != null) {
            intent.setComponent(intentComponent);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception ignored) {
            }
        }
        Intent chooser = Intent.createChooser(intent, "");
        try {
            context.startActivity(chooser);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * First tries a vendor-specific path by reflection. It loads a LayoutParams class by name,
     * reads its dark-mode flag constant, calls setExtraFlags on the window's runtime class, sets
     * light status bar icons and returns. If the class or method is absent, a step throws and the
     * code falls through to the standard path.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                Class<?> layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField =
                        clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return;
            } catch (Exception ignored) {
            }
        }

        // This replaces the whole visibility value instead of ORing into it, so flags set earlier
        // are cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** True while a test monkey drives the device; the wallpaper is then left alone. */
    public static boolean isRestricted() {
        return ActivityManager.isUserAMonkey();
    }

    /** Lets the content draw under a transparent status bar. */
    public static void applyStatusBarStyle(Window window) {
        // The translucent flag is cleared and system-bar drawing is enabled first, because
        // setStatusBarColor only takes effect in that state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Lets the content draw under a transparent navigation bar. */
    public static void applyNavigationBarStyle(Window window) {
        // Same order as applyStatusBarStyle: translucency is cleared and bar drawing enabled
        // before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
