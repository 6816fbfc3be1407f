/*
 * Extends ThemeIconManager, filling its shared fields in setThemePackage and then running the
 * superclass loaders in a fixed order. getThemePackageName picks which theme package to load. The
 * two static methods build themed icons: maskBitmap cuts an icon to a mask's size and shape, and
 * mergeBitmap centres a scaled icon on a background. Both draw into a new ARGB_8888 bitmap and
 * only read their inputs.
 */
package com.gallerio.launcher.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.welrovan.theme.ThemeIconManager;

/**
 * The launcher's icon theme: which theme is applied, loading its icon map from the theme package
 * (or from the launcher itself for the built-in icon styles), and composing themed icons from an
 * app icon and the theme's background, mask and overlay images.
 */
public class LauncherThemeUtil extends ThemeIconManager {
    /** Icon styles drawn by the launcher itself; they are not installed packages. */
    private static final String BUILT_IN_PREFIX = "com.oro.launcher.";

    /**
     * The applied theme package. With checkInstalled, a theme package that is no longer installed
     * gives the default theme instead.
     */
    public static String getThemePackageName(Context context, boolean checkInstalled) {
        String saved = getSavedThemePackageName(context);
        // The lookup is skipped when the check is off, when nothing is saved, for built-in styles
        // and for the launcher's own package, since none of these is a separate installed package.
        if (!checkInstalled || TextUtils.isEmpty(saved) || saved.startsWith(BUILT_IN_PREFIX)
                || saved.equals(context.getPackageName())) {
            return saved;
        }
        try {
            context.getPackageManager().getPackageInfo(saved, 0);
            return saved;
        } catch (PackageManager.NameNotFoundException e) {
            // The package is gone, so the fixed default style name is returned; the saved value
            // itself is not changed here.
            return "com.oro.launcher.o";
        }
    }

    /**
     * Loads the icon map (appfilter), drawable list and calendar settings of a theme; a zip theme
     * (no installed package, unpacked in the theme folder under its file name) adds its own icons.
     */
    public void setThemePackage(Context context, String packageName) {
        mContext = context;
        mCurrentPkg = packageName;
        try {
            // CONTEXT_IGNORE_SECURITY lets the theme package be loaded regardless of security
            // restrictions.
            mSkinContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            mPackageName = packageName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // Built-in styles and zip themes read their resources through the launcher itself.
            mSkinContext = context;
            mPackageName = context.getPackageName();
            // A theme counts as a zip theme when a theme file name is saved; this is only decided
            // on the fallback path.
            mIsZipTheme = !TextUtils.isEmpty(getThemeFileName(context));
        }
        try {
            // Each loader is guarded separately, so a missing icon map does not stop the drawable
            // list and calendar settings from loading.
            initByAppfilter("appfilter");
        } catch (Exception e) {
            // A theme without an icon map only restyles icons with its images.
        }
        try {
            parseIconCfgFromXML();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initByDrawable and loadCalendarCfg are not guarded: an exception from them leaves
        // isThemeInitFinish unset.
        initByDrawable();
        loadCalendarCfg();
        isThemeInitFinish = true;
    }

    /**
     * The icon cut to the theme's mask (its opaque pixels keep the icon), with the overlay drawn
     * on top; null when there is no mask.
     */
    public static Bitmap maskBitmap(Bitmap icon, Bitmap mask, Bitmap upon) {
        if (mask == null) {
            return null;
        }
        int w = mask.getWidth();
        int h = mask.getHeight();
        // The result takes the mask's size, so the mask can be drawn at 0,0 without scaling; a
        // 144×144 icon under a 192×192 mask is stretched to 192×192.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(icon, null, new Rect(0, 0, w, h), paint);
        // DST_IN keeps what is already drawn, the icon, only where the mask has alpha, scaling
        // each pixel's alpha by the mask's.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        // Cleared so the overlay is drawn normally over the cut icon.
        paint.setXfermode(null);
        if (upon != null) {
            canvas.drawBitmap(upon, null, new Rect(0, 0, w, h), paint);
        }
        return result;
    }

    /**
     * The theme's background with the icon drawn in its middle at scale, then the overlay. The
     * mask cuts the icon (not the background); a pure background gets the icon unmasked.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap icon, Bitmap upon, Bitmap mask, float scale,
                                     boolean isPure) {
        if (background == null) {
            return null;
        }
        int w = background.getWidth();
        int h = background.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(background, 0, 0, paint);
        float iw = w * scale;
        float ih = h * scale;
        // The icon rectangle is centred: a 200×200 background with scale 0.8 gives 160×160 placed
        // at (20, 20, 180, 180).
        RectF iconRect = new RectF((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        if (mask != null && !isPure) {
            // Masking is done on a separate bitmap so DST_IN cuts only the icon; on the main
            // canvas it would also erase background outside the mask.
            Bitmap masked = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(masked);
            maskCanvas.drawBitmap(icon, null, iconRect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The mask is stretched to the whole background, not to the icon rectangle.
            maskCanvas.drawBitmap(mask, null, new Rect(0, 0, w, h), paint);
            // The shared paint must lose the transfer mode before the masked icon and the overlay
            // are drawn on the main canvas.
            paint.setXfermode(null);
            canvas.drawBitmap(masked, 0, 0, paint);
        } else {
            canvas.drawBitmap(icon, null, iconRect, paint);
        }
        if (upon != null) {
            canvas.drawBitmap(upon, null, new Rect(0, 0, w, h), paint);
        }
        return result;
    }
}
