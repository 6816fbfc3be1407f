/*
 * Runnable with four jobs chosen by mode, with owner and item cast per mode. It binds an app
 * widget, finishes a drop on a button target, restarts binding through the loader task's
 * callbacks, or returns a bitmap to the preview loader's pool.
 */
package com.gallerio.launcher;

import android.graphics.Bitmap;

final class Launcher$35 implements Runnable {
    public final int mode;
    final Object owner;
    final Object item;

    public Launcher$35(int mode, Object owner, Object item) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((Launcher) owner).bindAppWidget((LauncherAppWidgetInfo) item);
                break;
            case 1:
                ButtonDropTarget target = (ButtonDropTarget) owner;
                // The drop is completed first, then the bar is told the drag ended, and then drag
                // mode is left with no delay.
                target.completeDrop((DropTarget.DragObject) item);
                target.mDropTargetBar.onDragEnd();
                target.mLauncher.exitSpringLoadedDragModeDelayed(0, null, true);
                break;
            case 2:
                LauncherModel$Callbacks callbacks = ((LauncherModel$LoaderTask) owner).tryGetCallbacks((LauncherModel$Callbacks) item);
                // Nothing is rebound when the loader task no longer yields the callbacks.
                if (callbacks != null) {
                    Launcher launcher = (Launcher) callbacks;
                    launcher.clearPendingBinds();
                    launcher.startBinding();
                    return;
                }
                break;
            default:
                // Return the bitmap to the loader's pool for reuse
                synchronized (((WidgetPreviewLoader$PreviewLoadTask) owner).this$0.mUnusedBitmaps) {
                    ((WidgetPreviewLoader$PreviewLoadTask) owner).this$0.mUnusedBitmaps.add((Bitmap) item);
                }
                break;
        }
    }
}
