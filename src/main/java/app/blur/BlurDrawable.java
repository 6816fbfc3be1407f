/*
 * Paints a panel, rounded when cornerRadius is positive, that shows either a slice of the shared
 * wallpaper bitmap under a translucent tint or a plain light or dark fill. WallpaperDataStore
 * supplies the bitmaps and the live-wallpaper check, and blurMode chooses the colors and which
 * preference enables the wallpaper slice for this surface. Scroll listeners write offsetY so the
 * slice moves with the host view. Preference changes update the flags and tint, then
 * invalidateSelf triggers a redraw.
 */
package app.blur;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.util4.DisplayUtils;

public final class BlurDrawable extends Drawable implements SharedPreferences.OnSharedPreferenceChangeListener, WallpaperListener {
    /**
     * Only left and right are read, by buildRoundedPath, to narrow the clip shape; nothing in this
     * class writes them.
     */
    public final Rect insets;
    public final float cornerRadius;
    public boolean blurDock;
    public boolean blurFolder;
    public boolean blurWidget;
    public boolean blurSearch;
    /**
     * Style selector: modes 1 to 4 each tie wallpaper drawing to one preference (dock, folder,
     * widget, search), and modes 6 and 7 draw it unconditionally. Any other value never draws the
     * wallpaper.
     */
    public final int blurMode;
    public final WallpaperDataStore blurHelper;
    public int lightColor;
    public int darkColor;
    /**
     * darkMode drives the fill color. darkModePending shadows it, and while the two differ a
     * dark_mode change only updates the pending value.
     */
    public boolean darkMode;
    public boolean darkModePending;
    public final SharedPreferences prefs;
    public boolean visible;
    /**
     * Together with scrollX and scrollOffset, this sets where the wallpaper is drawn, at (-scrollX
     * - scrollOffset, -offsetY). A view at screen y 400 therefore shows the wallpaper from row 400
     * down.
     */
    public float offsetY;
    public float scrollX;
    public float scrollOffset;
    /**
     * Tint laid over the wallpaper with SCREEN blending, switched to OVERLAY while dark mode is
     * on; a color of 0 skips the tint pass.
     */
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;
    public final Paint bitmapTintPaint;
    public final RectF boundsRect;
    public final Path clipPath;
    /**
     * Left at the default Paint color. It only stamps the panel shape, so that bitmapPaint's
     * SRC_IN mode keeps the wallpaper inside it.
     */
    public final Paint darkPaint;
    /**
     * Solid fill for the non-wallpaper path, and the tint paint for mode 6; it is recolored on
     * every draw.
     */
    public final Paint fillPaint;
    /**
     * Always reported by getAlpha; setAlpha toggles visible instead of changing this.
     */
    public final int alpha;
    /**
     * Created only when DisplayUtils.flagFour is set; stays null if RenderScript setup throws.
     */
    public ScriptIntrinsicBlur blurScript;
    public Context context;

    /**
     * prefs and blurMode must be assigned before applyStyle runs, since it switches on blurMode
     * and reads preferences. A failed listener registration is ignored, leaving the drawable
     * without live preference updates.
     */
    public BlurDrawable(WallpaperDataStore wallpaperDataStore, float cornerRadius, int blurMode) {
        this.backgroundPaint = new Paint(1);
        this.boundsRect = new RectF();
        this.clipPath = new Path();
        this.bitmapPaint = new Paint(3);
        this.bitmapTintPaint = new Paint(3);
        this.darkPaint = new Paint(1);
        this.fillPaint = new Paint(1);
        new Paint(1);
        this.visible = true;
        this.insets = new Rect();
        this.lightColor = 872415231;
        this.darkColor = 1342177280;
        new Canvas();
        this.alpha = 255;
        this.blurHelper = wallpaperDataStore;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(wallpaperDataStore.context);
        try {
            this.prefs.registerOnSharedPreferenceChangeListener(this);
        } catch (Exception ignored) {
        }
        this.blurMode = blurMode;
        applyStyle();
        this.cornerRadius = cornerRadius;
        WallpaperDataStore helper = this.blurHelper;
        try {
            // Any RenderScript failure is swallowed so the drawable still works. The radius is
            // whatever the store holds, which its constructor clamps to 3..25.
            RenderScript renderScript = RenderScript.create(helper.context);
            if (DisplayUtils.flagFour) {
                this.blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                this.blurScript.setRadius((float) this.blurHelper.blurRadius);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets the four wallpaper flags (only blurWidget starts on) and clears both dark-mode
     * fields. It then reads the one preference that matters for blurMode and sets that mode's
     * colors. The xfermodes are reassigned on every call, so calling this again resets a dark
     * OVERLAY tint back to SCREEN.
     */
    public final void applyStyle() {
        this.blurDock = false;
        this.blurWidget = true;
        this.blurSearch = false;
        this.blurFolder = false;
        Paint backgroundPaint = this.backgroundPaint;
        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            this.darkMode = false;
            this.darkModePending = false;
            int color;
            // Mode 1 leaves backgroundPaint's color as it was, and mode 7 gives it a color
            // different from its lightColor.
            switch (this.blurMode) {
                case 1:
                    this.darkMode = false;
                    this.blurDock = prefs.getBoolean("preference_blur_dock", true);
                    break;
                case 2:
                    this.lightColor = 1672721331;
                    this.backgroundPaint.setColor(1672721331);
                    this.blurFolder = prefs.getBoolean("preference_blur_folder", false);
                    break;
                case 3:
                    this.darkMode = false;
                    this.lightColor = 1526726655;
                    this.backgroundPaint.setColor(1526726655);
                    this.blurWidget = prefs.getBoolean("preference_blur_widget", true);
                    break;
                case 4:
                    this.darkMode = false;
                    if (this.blurHelper.hasLiveWallpaper()) {
                        color = this.darkMode ? this.darkColor : 1441722094;
                    } else {
                        color = this.darkMode ? -1155390942 : 1441722094;
                    }
                    this.backgroundPaint.setColor(color);
                    this.blurSearch = prefs.getBoolean("preference_blur_search", true);
                    break;
                case 5:
                    this.darkMode = false;
                    this.lightColor = 1509949439;
                    backgroundPaint.setColor(1509949439);
                    break;
                case 6:
                    this.darkColor = 1610612736;
                    this.lightColor = 788529151;
                    backgroundPaint.setColor(788529151);
                    break;
                case 7:
                    this.darkColor = 1610612736;
                    this.lightColor = 788529151;
                    backgroundPaint.setColor(1073741824);
                    break;
            }
        } else {
            backgroundPaint.setColor(1056964607);
        }
        // SCREEN lightens what lies below. SRC_IN draws the bitmap only where the shape drawn
        // first left pixels, giving it the panel's outline.
        this.backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        this.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.bitmapTintPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Rebuilds clipPath as a rounded rectangle whose width is the rect's width minus the left and
     * right insets, centered on the rect, with top and bottom unchanged. Corners are quadratic
     * curves with the control point at each corner. Example: rect 0..200 with insets 10 and 10
     * gives width 180, left 0 - (180 - 200) / 2 = 10 and right 190.
     */
    public final void buildRoundedPath(RectF rectF, float radius) {
        Path path = this.clipPath;
        path.reset();
        float width = rectF.width();
        Rect rect = this.insets;
        float pathWidth = width - rect.left - rect.right;
        rectF.height();
        float left = rectF.left - (pathWidth - rectF.width()) / 2.0f;
        float right = pathWidth + left;
        float top = rectF.top;
        float bottom = rectF.bottom;
        float topInner = top + radius;
        float leftInner = left + radius;
        path.moveTo(left, topInner);
        path.quadTo(left, top, leftInner, top);
        float rightInner = right - radius;
        path.lineTo(rightInner, top);
        path.quadTo(right, top, right, topInner);
        float bottomInner = bottom - radius;
        path.lineTo(right, bottomInner);
        path.quadTo(right, bottom, rightInner, bottom);
        path.lineTo(leftInner, bottom);
        path.quadTo(left, bottom, left, bottomInner);
        path.close();
    }

    /**
     * Skips drawing when hidden. It prefers the blurred bitmap over the raw wallpaper, and draws
     * it only when no live wallpaper is reported, a bitmap exists and the mode's flag allows it.
     * Every other case falls through to a plain dark or light fill of the same shape.
     */
    public final void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        Rect bounds;
        Bitmap bitmap = this.blurHelper.wallpaperBlur != null ? this.blurHelper.wallpaperBlur : this.blurHelper.wallpaperBitmap;
        boolean hasLiveWallpaper = this.blurHelper.hasLiveWallpaper();
        Path path = this.clipPath;
        float radius = this.cornerRadius;
        Paint paint = this.fillPaint;
        RectF rectF = this.boundsRect;
        if (!hasLiveWallpaper && bitmap != null) {
            int mode = this.blurMode;
            if ((mode == 1 && this.blurDock) || ((mode == 2 && this.blurFolder) || ((mode == 3 && this.blurWidget) || ((mode == 4 && this.blurSearch) || mode == 6 || mode == 7)))) {
                float left = -this.scrollX - this.scrollOffset;
                float top = -this.offsetY;
                rectF.isEmpty();
                bounds = getBounds();
                rectF.set(0.0f, 0.0f, (float) bounds.width(), (float) getBounds().height());
                // Search mode draws no mask shape first, so SRC_IN blends the bitmap against
                // whatever the canvas already holds.
                if (mode != 4) {
                    Paint shapePaint = this.darkPaint;
                    if (radius > 0.0f) {
                        buildRoundedPath(rectF, radius);
                        canvas.drawPath(path, shapePaint);
                    } else {
                        canvas.drawRect(rectF, shapePaint);
                    }
                }
                canvas.drawBitmap(bitmap, left, top, this.bitmapPaint);
                Paint tintPaint = this.backgroundPaint;
                // Mode 6 tints with fillPaint in normal blending, using the light or dark color;
                // other modes use backgroundPaint with its xfermode.
                if (tintPaint.getColor() != 0) {
                    if (mode == 6) {
                        paint.setColor(this.darkMode ? this.darkColor : this.lightColor);
                    } else {
                        paint = tintPaint;
                    }
                    if (radius > 0.0f) {
                        buildRoundedPath(rectF, radius);
                        canvas.drawPath(path, paint);
                        return;
                    }
                    canvas.drawRect(rectF, paint);
                    return;
                }
                return;
            }
        }
        rectF.isEmpty();
        bounds = getBounds();
        rectF.set(0.0f, 0.0f, (float) bounds.width(), (float) getBounds().height());
        paint.setColor(this.darkMode ? this.darkColor : this.lightColor);
        if (radius > 0.0f) {
            buildRoundedPath(rectF, radius);
            canvas.drawPath(path, paint);
            return;
        }
        canvas.drawRect(rectF, paint);
    }


    public final int getAlpha() {
        return this.alpha;
    }

    public final int getOpacity() {
        return -3;
    }

    /**
     * Keys are mapped to indexes first, then handled; unknown keys just trigger a redraw. For
     * dark_mode, the tint blending switches to OVERLAY in dark and SCREEN in light. Mode 4 uses
     * its own pair of colors instead of darkColor and lightColor.
     */
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        int which = -1;
        switch (str) {
            case "dark_mode":
                which = 0;
                break;
            case "preference_blur_folder":
                which = 1;
                break;
            case "preference_blur_search":
                which = 2;
                break;
            case "preference_blur_widget":
                which = 3;
                break;
            case "preference_blur_dock":
                which = 4;
                break;
            default:
                break;
        }
        SharedPreferences prefs = this.prefs;
        switch (which) {
            case 0: {
                if (this.darkMode != this.darkModePending) {
                    this.darkModePending = prefs.getBoolean(str, false);
                    return;
                }
                boolean dark = prefs.getBoolean(str, false);
                this.darkMode = dark;
                this.darkModePending = dark;
                int color;
                if (this.blurMode == 4) {
                    color = dark ? 218103808 : 234881023;
                } else {
                    color = dark ? this.darkColor : this.lightColor;
                }
                Paint paint = this.backgroundPaint;
                paint.setXfermode(new PorterDuffXfermode(this.darkMode ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN));
                paint.setColor(color);
                invalidateSelf();
                return;
            }
            case 1:
                // Defaults match applyStyle's, so removing a key restores the same state.
                this.blurFolder = prefs.getBoolean(str, false);
                break;
            case 2:
                this.blurSearch = prefs.getBoolean(str, true);
                break;
            case 3:
                this.blurWidget = prefs.getBoolean(str, true);
                break;
            case 4:
                this.blurDock = prefs.getBoolean(str, true);
                break;
            default:
                break;
        }
        invalidateSelf();
    }

    /**
     * Any alpha other than 255 hides the panel entirely instead of fading it.
     */
    public final void setAlpha(int i) {
        this.visible = i == 255;
    }

    /**
     * Exceptions from the superclass are swallowed, which can leave the previous bounds in place.
     */
    public final void setBounds(int left, int top, int right, int bottom) {
        try {
            super.setBounds(left, top, right, bottom);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Color filters are ignored; colors come only from this drawable's own paints.
     */
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
