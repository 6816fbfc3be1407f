/*
 * Base for the freestyle widget's app-grid adapters. It holds the apps placed in the grid (items),
 * a copy of the cached app entries to look them up in, the screen width, the scale and the display
 * mode. It also holds a touch listener and a click listener that are built with this adapter as
 * their owner. Subclasses supply the item count and build the views, and pickApps opens the app
 * chooser for the current selection.
 */
package app.freestyle.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.gallerio.launcher.ChoseAppsActivity;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.weather.widget.XiaomiPermissionDismissListener;

import app.freestyle.FreeStyleWidgetView;
import app.model.index.AppEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class AppGridAdapter {
    /**
     * Set by the host; pickApps casts it to FreeStyleWidgetView, so any other implementation fails
     * there.
     */
    public SelectionListener callback;
    public float scale = 1.0F;
    public List<FreeStyleAppInfo> items = new ArrayList<>();
    public final Context context;
    public ArrayList<AppEntry> appList;
    public final int screenWidth;
    public int mode = 0;
    public int selected = -1;
    /**
     * Shared by every item view a subclass builds, so press state is tracked per adapter, not per
     * view.
     */
    public final IconTouchListener touchListener = new IconTouchListener(this);
    public final XiaomiPermissionDismissListener clickListener = new XiaomiPermissionDismissListener(this, 7);

    public AppGridAdapter(Context context) {
        this.context = context;
        // Copied once here, so entries added to AppEntry.cachedItems later are not visible to
        // lookups through appList.
        this.appList = new ArrayList(AppEntry.cachedItems);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns a same-sized ARGB_4444 copy with 30-pixel rounded corners. An anti-aliased rounded
     * rectangle is drawn first, then the bitmap is drawn with SRC_IN, which keeps source pixels
     * only where that rectangle is opaque, so the corners end up transparent.
     */
    public static Bitmap roundCorners(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, 30.0F, 30.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public abstract int getItemCount();

    /**
     * Collects the component keys of the current items in order and passes them to
     * ChoseAppsActivity with request code 4001 and getItemCount() as the limit; context must be an
     * Activity for the cast to succeed.
     */
    public final void pickApps() {
        ArrayList componentKeys = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            Objects.toString(this.items.get(i));
            componentKeys.add(((FreeStyleAppInfo) this.items.get(i)).componentKey);
        }
        ChoseAppsActivity.start((Activity) this.context, componentKeys, null, "Chose apps", 4001, this.getItemCount());
        // Records the host as the pending widget so the chooser's result can be routed back to it.
        if (this.callback != null) {
            FreeStyleWidgetView.pending = (FreeStyleWidgetView) this.callback;
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
