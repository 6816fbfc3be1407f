/*
 * Renders one frame of the home screen into a SurfaceHolder. startPreview goes to the worker
 * thread only to take the shared model, then posts renderModel to the main thread. renderModel
 * locks the surface canvas, paints a dark background, the current wallpaper and item titles at
 * their grid cells, and always posts the canvas back. destroy only sets a flag that later renders
 * check, so drawing stops without touching the surface.
 */
package com.gallerio.launcher.graphics;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.gallerio.launcher.InvariantDeviceProfile;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.LauncherModel;
import com.gallerio.launcher.model.BgDataModel;

import java.util.ArrayList;

/**
 * Draws a still preview of the home screen into a surface: the wallpaper, then the title of each item of the
 * first screen in its cell of the grid. The model is read on the loader thread and drawn on the main thread.
 */
public final class PreviewSurfaceRenderer {
    public final Context mContext;
    public final SurfaceHolder mHolder;
    /**
     * destroy sets this and nothing clears it. Each render checks it first, so renders already
     * posted to the main thread draw nothing after destroy.
     */
    private boolean mDestroyed;

    public PreviewSurfaceRenderer(Context context, SurfaceHolder holder) {
        mContext = context;
        mHolder = holder;
    }

    /** Reads the model on the loader thread, then renders it on the main thread. */
    public static void startPreview(PreviewSurfaceRenderer renderer) {
        // The handler is bound to the main looper, so the post below runs on the main thread
        // whichever thread called startPreview.
        Handler main = new Handler(Looper.getMainLooper());
        LauncherModel.runOnWorkerThread(() -> {
            BgDataModel model = LauncherModel.sBgDataModel;
            // The model reference is taken on the worker thread, but its lists are read later on
            // the main thread, under the model's own lock.
            main.post(() -> renderModel(renderer, renderer.mContext, model));
        });
    }

    /** Draws the model's first screen; does nothing once destroyed or while the surface is not ready. */
    public static void renderModel(PreviewSurfaceRenderer renderer, Context context, BgDataModel model) {
        if (renderer.mDestroyed) {
            return;
        }
        // lockCanvas gives null while the surface is not ready. Returning here without unlocking
        // is required, since there is no canvas to post.
        Canvas canvas = renderer.mHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // The finally posts the canvas even if drawing throws, so the surface is never left
        // locked.
        try {
            int w = canvas.getWidth();
            int h = canvas.getHeight();
            canvas.drawColor(Color.DKGRAY);
            Drawable wallpaper = WallpaperManager.getInstance(context).peekDrawable();
            if (wallpaper != null) {
                wallpaper.setBounds(0, 0, w, h);
                wallpaper.draw(canvas);
            }
            InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
            // Math.max guards against a zero column or row count. With a width of 1080 px and 5
            // columns, cellW is 216.
            float cellW = (float) w / Math.max(1, idp.numColumns);
            float cellH = (float) h / Math.max(1, idp.numRows);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(cellH / 6);
            ArrayList<ItemInfo> items;
            long firstScreen;
            // This takes the same lock as BgDataModel's synchronized methods, so the item copy and
            // the first screen id are read consistently while the loader may be changing them.
            // Drawing then uses the copy outside the lock.
            synchronized (model) {
                items = new ArrayList<>(model.workspaceItems);
                // With no screens, id 0 is used, so only items whose screenId is 0 can be drawn.
                firstScreen = model.workspaceScreens.isEmpty() ? 0 : model.workspaceScreens.get(0);
            }
            for (ItemInfo item : items) {
                // Only desktop items of the first screen that have a title are drawn, not dock
                // items. Widgets never appear, since addItem keeps them out of workspaceItems.
                if (item.container == ItemInfo.CONTAINER_DESKTOP && item.screenId == firstScreen && item.title != null) {
                    // Each title is centred on its span: cellX 1 and spanX 2 with cellW 216 give x
                    // = (1 + 1) * 216 = 432.
                    canvas.drawText(item.title.toString(), (item.cellX + item.spanX / 2f) * cellW,
                            (item.cellY + item.spanY / 2f) * cellH, paint);
                }
            }
        } finally {
            renderer.mHolder.unlockCanvasAndPost(canvas);
        }
    }

    /** Stops further drawing; the surface stays its owner's. */
    public void destroy() {
        mDestroyed = true;
    }
}
