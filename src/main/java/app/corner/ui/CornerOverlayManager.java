/*
 * Keeps one overlay per application context and attaches a CornerView either as a window-manager
 * overlay or, in toast mode, through a toast shown by reflection. The view reads its selection,
 * radius, colour and style from the default shared preferences. refreshCorner and setStyleDrawable
 * only redraw a view that showOverlay has already created, and a second showOverlay call refreshes
 * the attached view instead of adding another.
 */
package app.corner.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Draws the rounded screen corners in a window over every app: a full-screen view that fills the
 * area outside a quarter circle (or draws the chosen style drawable) in each selected corner. Where
 * the overlay permission is missing on old systems, a toast window carries the view ("toast mode").
 */
public final class CornerOverlayManager {
    private static CornerOverlayManager sInstance;

    public final Context context;
    public WindowManager windowManager;
    public CornerView cornerView;
    /**
     * Set only once the view is in a window or the toast has been shown; it stays false when
     * attaching fails, so the next showOverlay tries again.
     */
    public boolean attached;
    public boolean needsToast;
    public Object toastTn;
    public Method hideMethod;

    public CornerOverlayManager(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Toast mode applies only below API 25, and only when the overlay permission is not
        // granted.
        needsToast = Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && !Settings.canDrawOverlays(this.context);
    }

    /** The one overlay of the application, shared by the corner screens. */
    public static synchronized CornerOverlayManager get(Context context) {
        // Compares application contexts by identity, so callers may pass any context of the same
        // application.
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new CornerOverlayManager(context);
        }
        return sInstance;
    }

    public void showOverlay() {
        if (attached) {
            refreshCorner(true, true, true);
            return;
        }
        cornerView = new CornerView(context);
        cornerView.load(true, true, true);
        if (needsToast) {
            try {
                Toast toast = new Toast(context);
                toast.setView(cornerView);
                toast.setGravity(Gravity.FILL, 0, 0);
                // The toast's mTN object is reached by reflection so that its show can be called
                // directly; its hide is looked up at the same time and kept in hideMethod.
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                toastTn = tnField.get(toast);
                hideMethod = toastTn.getClass().getDeclaredMethod("hide");
                Method show = toastTn.getClass().getDeclaredMethod("show");
                show.invoke(toastTn);
                attached = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older systems take
        // TYPE_SYSTEM_OVERLAY.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // The window is neither focusable nor touchable, so every touch goes to the apps beneath
        // it. The layout flags place it over the whole screen regardless of decorations, so the
        // corners sit at the screen's edges.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        try {
            windowManager.addView(cornerView, lp);
            attached = true;
        } catch (Exception e) {
            e.printStackTrace();
            // The view is dropped when the window manager refuses it, so refreshCorner then does
            // nothing.
            cornerView = null;
        }
    }

    /** Rereads the changed settings (corner selection, radius, colour) and redraws the overlay. */
    public void refreshCorner(boolean selection, boolean radius, boolean color) {
        if (cornerView != null) {
            cornerView.load(selection, radius, color);
            cornerView.invalidate();
        }
    }

    /** Applies a corner style drawable (0 for the plain rounded corner) and saves it. */
    public void setStyleDrawable(int style) {
        // The id is written first because loadStyle reads it back from the preferences rather than
        // taking it as an argument.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_style_selected", style).commit();
        if (cornerView != null) {
            cornerView.loadStyle();
            cornerView.invalidate();
        }
    }

    /** Selection flags saved as "true,false,true,true," (top left, top right, bottom left, bottom right). */
    public static boolean[] readSelection(SharedPreferences prefs) {
        // Missing or empty entries leave a corner selected, so an unset preference yields all four
        // true.
        boolean[] selected = {true, true, true, true};
        // For example, "true,false,true,true," splits into four parts because the trailing empty
        // part is dropped, while an unset value splits into one empty part that the length check
        // skips.
        String[] parts = prefs.getString("pref_corner_selected", "").split(",");
        for (int i = 0; i < parts.length && i < selected.length; i++) {
            if (parts[i].length() > 0) {
                // Any text other than "true", in any letter case, reads as false, and parts past
                // the fourth are ignored.
                selected[i] = Boolean.parseBoolean(parts[i]);
            }
        }
        return selected;
    }

    /** The full-screen view that paints the corners. */
    public static final class CornerView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Path path = new Path();
        public boolean[] selected = {true, true, true, true};
        public int radius;
        public Drawable style;

        public CornerView(Context context) {
            super(context);
        }

        public void load(boolean selection, boolean radiusChanged, boolean color) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            if (selection) {
                selected = readSelection(prefs);
            }
            if (radiusChanged) {
                // The saved radius is in dp, so at density 2.75 the default of 20 becomes 55 px.
                radius = (int) (prefs.getInt("pref_corner_radius", 20) * getResources().getDisplayMetrics().density);
            }
            if (color) {
                paint.setColor(prefs.getInt("pref_corner_color", 0xFF000000));
            }
            loadStyle();
        }

        public void loadStyle() {
            int id = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_style_selected", 0);
            // The style is cleared first, so a plain choice or a failed load leaves no earlier
            // drawable behind.
            style = null;
            // The round style is the plain corner path itself.
            if (id != 0 && id != com.welrovan.parallax.R.drawable.corner_style_round) {
                try {
                    style = getContext().getResources().getDrawable(id, null);
                } catch (Exception e) {
                    style = null;
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The radius is capped at half the shorter side so that opposite corners never
            // overlap; on a 1080 by 2400 view, a radius of 600 px becomes 540.
            int r = Math.min(radius, Math.min(w, h) / 2);
            if (r <= 0) {
                return;
            }
            for (int i = 0; i < 4; i++) {
                if (!selected[i]) {
                    continue;
                }
                // The canvas is saved and restored for each corner, so each rotation starts from
                // the untransformed canvas.
                canvas.save();
                // Each corner is drawn as the top-left one, turned into place.
                if (i == 1) {
                    // After moving to the top-right point and turning 90 degrees, local x runs
                    // down the right edge and local y runs leftwards, so the square from 0 to r
                    // lands in that corner.
                    canvas.translate(w, 0);
                    canvas.rotate(90);
                } else if (i == 2) {
                    canvas.translate(0, h);
                    canvas.rotate(-90);
                } else if (i == 3) {
                    canvas.translate(w, h);
                    canvas.rotate(180);
                }
                if (style != null) {
                    // The drawable fills an r by r square and turns with the canvas, so every
                    // corner shows it in the same orientation relative to that corner.
                    style.setBounds(0, 0, r, r);
                    style.draw(canvas);
                } else {
                    path.reset();
                    // The path runs from the corner along the edge to (r, 0), follows the circle
                    // centred at (r, r) for 90 degrees counterclockwise to (0, r), and closes back
                    // at the corner, enclosing the area outside the quarter circle.
                    path.moveTo(0, 0);
                    path.lineTo(r, 0);
                    path.arcTo(0, 0, 2 * r, 2 * r, 270, -90, false);
                    path.close();
                    canvas.drawPath(path, paint);
                }
                canvas.restore();
            }
        }
    }
}
