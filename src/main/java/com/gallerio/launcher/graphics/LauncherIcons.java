/*
 * Renders drawables, bitmaps and shortcut icon resources into square ARGB bitmaps of the profile's
 * iconBitmapSize, centred and keeping their aspect ratio. Every drawing path ends in
 * createIconBitmap(Drawable, Context, float). That method runs under a lock on the shared static
 * canvas, because it also borrows the shared sOldBounds rectangle. createBadgedIconBitmap first
 * asks IconNormalizer for a scale and then renders the icon. For icons of another profile, it then
 * lets the PackageManager add a user badge.
 */
package com.gallerio.launcher.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;

import com.gallerio.launcher.LauncherAppState;

/**
 * Turns drawables into the square icon bitmaps of the launcher's icon size.
 */
public final class LauncherIcons {
    /**
     * Shared scratch for a drawable's previous bounds; it is only touched while holding the
     * sCanvas lock.
     */
    private static final Rect sOldBounds = new Rect();
    /**
     * Serves as the lock and as the holder of the draw filter; each bitmap is drawn on a canvas of
     * its own.
     */
    private static final Canvas sCanvas = new Canvas();

    static {
        // The filter clears dithering and adds bitmap filtering on every draw made through it.
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    private LauncherIcons() {
    }

    /** An icon bitmap of the bitmap, redrawn at the launcher's icon size when it differs. */
    public static Bitmap createIconBitmap(Context context, Bitmap icon) {
        int iconBitmapSize = LauncherAppState.getIDP(context).iconBitmapSize;
        // When the size already matches, the same bitmap is returned, not a copy.
        if (iconBitmapSize == icon.getWidth() && iconBitmapSize == icon.getHeight()) {
            return icon;
        }
        // Otherwise the bitmap is wrapped and redrawn at scale 1.
        return createIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
    }

    /** The icon that a shortcut's icon resource names, or null when it has none or its package is gone. */
    public static Bitmap createIconBitmap(Intent.ShortcutIconResource iconRes, Context context) {
        if (iconRes == null) {
            return null;
        }
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(iconRes.packageName);
            // getIdentifier returns 0 for an unknown name, and loading id 0 throws
            // NotFoundException, so that case also ends as null below.
            int id = resources.getIdentifier(iconRes.resourceName, null, null);
            // Loads the drawable at the profile's fillResIconDpi rather than at the device
            // density.
            Drawable icon = resources.getDrawableForDensity(id, LauncherAppState.getIDP(context).fillResIconDpi, null);
            return createIconBitmap(icon, context);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        return createIconBitmap(icon, context, 1f);
    }

    /** Draws the icon, fitted into the icon size and scaled by scale, centred in a new bitmap. */
    public static Bitmap createIconBitmap(Drawable icon, Context context, float scale) {
        synchronized (sCanvas) {
            int iconBitmapSize = LauncherAppState.getIDP(context).iconBitmapSize;
            int width = iconBitmapSize;
            int height = iconBitmapSize;
            if (icon instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    ((BitmapDrawable) icon).setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            // A drawable without an intrinsic size fills the whole square. Otherwise its longer
            // side fills it: a 200x100 source in a 96 px icon is drawn 96x48, centred with a top
            // of 24.
            if (sourceWidth > 0 && sourceHeight > 0) {
                // Keep the aspect ratio.
                float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }
            // Each call returns a new bitmap.
            Bitmap bitmap = Bitmap.createBitmap(iconBitmapSize, iconBitmapSize, Bitmap.Config.ARGB_8888);
            // A canvas per icon: a shared one outlives the test sandbox's native objects
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(sCanvas.getDrawFilter());
            int left = (iconBitmapSize - width) / 2;
            int top = (iconBitmapSize - height) / 2;
            // The drawable's own bounds are saved and put back afterwards, so the caller sees them
            // unchanged.
            sOldBounds.set(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            canvas.save();
            // Scaling about the centre shrinks the icon toward the middle; a scale of 0.8 in a 96
            // px icon adds 9.6 px of margin on each side.
            canvas.scale(scale, scale, iconBitmapSize / 2f, iconBitmapSize / 2f);
            icon.draw(canvas);
            canvas.restore();
            icon.setBounds(sOldBounds);
            canvas.setBitmap(null);
            return bitmap;
        }
    }

    /**
     * The icon normalised to the size of other icons, with the work-profile badge for icons of
     * another user.
     */
    public static Bitmap createBadgedIconBitmap(Drawable icon, UserHandle user, Context context) {
        // getScale leaves the drawable's bounds at its measuring size; the render below saves
        // those bounds and restores them after its own draw.
        float scale = IconNormalizer.getInstance(context).getScale(icon, null);
        Bitmap bitmap = createIconBitmap(icon, context, scale);
        // Icons with no user, or of the current user, stay unbadged.
        if (user != null && !Process.myUserHandle().equals(user)) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            Drawable badged = context.getPackageManager().getUserBadgedIcon(drawable, user);
            // The badged drawable's bitmap is used directly when it has one. Any other drawable is
            // rendered again at scale 1, so it is not normalised a second time.
            if (badged instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) badged).getBitmap();
            } else {
                bitmap = createIconBitmap(badged, context);
            }
        }
        return bitmap;
    }
}
