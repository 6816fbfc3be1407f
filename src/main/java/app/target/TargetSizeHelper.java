/*
 * Works out a target size for a view. It uses the layout param minus padding if that is positive,
 * otherwise the view's current size minus padding. Otherwise, for a laid-out wrap-content view, it
 * uses the screen's larger side, and in every other case it returns 0. The screen size is cached
 * in a static field shared by all instances.
 */
package app.target;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import app.model.index.DensityUtils;

public final class TargetSizeHelper {
    public static Integer cachedMaxSize;
    public ThemeEntry callback;
    public final ArrayList callbacks = new ArrayList();
    public final View view;

    public TargetSizeHelper(View view) {
        this.view = view;
    }

    public final int getSize(int viewSize, int paramSize, int padding) {
        // For example, paramSize 300 with padding 20 gives 280. A param of -1 or -2 goes negative,
        // so the view size is tried next; viewSize 500 then gives 480.
        int adjustedParamSize = paramSize - padding;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - padding;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        View view = this.view;
        // While a layout is pending, or the param is anything other than -2 (WRAP_CONTENT), the
        // result is 0.
        if (!view.isLayoutRequested()) {
            if (paramSize == -2) {
                Log.isLoggable("ViewTarget", 4);
                // Wrap content on a laid-out view: fall back to the largest screen dimension
                Context context = view.getContext();
                if (cachedMaxSize == null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    DensityUtils.requireNotNullWithMessage(windowManager, "Argument must not be null");
                    Display display = windowManager.getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // This is computed once per process; for a 1080x1920 display it gives 1920,
                    // and that value is reused even after rotation.
                    cachedMaxSize = Integer.valueOf(Math.max(size.x, size.y));
                }
                return cachedMaxSize.intValue();
            }
        }
        return 0;
    }
}
