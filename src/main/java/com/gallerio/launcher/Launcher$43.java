/*
 * A mode-switched Runnable: mode 0 binds restore-item changes, mode 1 removes an on-draw listener
 * from the workspace, mode 2 stores a loaded widget preview bitmap, and mode 3 shows a view and
 * then runs a follow-up runnable.
 */
package com.gallerio.launcher;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashSet;

final class Launcher$43 implements Runnable {
	public final int mode;
	final Object owner;
	final Object value;

	public Launcher$43(int mode, Object owner, Object value) {
		this.mode = mode;
		this.owner = owner;
		this.value = value;
	}

	/**
	 * Builds mode 3, with the view kept in value and the runnable in owner, which is how the
	 * default branch reads them back.
	 */
	public Launcher$43(View view, Runnable runnable) {
		this.mode = 3;
		this.value = view;
        this.owner = runnable;
	}

	@Override
	public final void run() {
		Runnable runnable;
		cancelled:
		{
			switch (this.mode) {
				case 0:
					Launcher launcher = (Launcher) this.owner;
					HashSet updates = (HashSet) this.value;
					launcher.bindRestoreItemsChange(updates);
					return;
				case 1:
					Launcher$21 outer = (Launcher$21) this.owner;
					Workspace workspace = outer.owner.mWorkspace;
					if (workspace != null) {
						if (workspace.getViewTreeObserver() == null) {
							return;
						}

						ViewTreeObserver observer = outer.owner.mWorkspace.getViewTreeObserver();
						ViewTreeObserver.OnDrawListener listener = (ViewTreeObserver.OnDrawListener) this.value;
						observer.removeOnDrawListener(listener);
					}

					return;
				case 2:
					WidgetPreviewLoader$PreviewLoadTask task = (WidgetPreviewLoader$PreviewLoadTask) this.owner;
					if (task.isCancelled()) {
						// A cancelled task skips the database write and jumps past the labeled
						// block, where the bitmap goes back into the loader's unused pool under
						// its lock.
						break cancelled;
					}

					task.loader.writeToDb(task.mKey, task.mVersions, (Bitmap) this.value);
					((WidgetPreviewLoader$PreviewLoadTask) this.owner).mBitmapToRecycle = (Bitmap) this.value;
					return;
				default:
					View view = (View) this.value;
					// The view and the follow-up runnable may each be null, and each null is
					// skipped on its own.
					if (view != null) {
						view.setVisibility(View.VISIBLE);
					}

					runnable = (Runnable) this.owner;
					if (runnable != null) {
						runnable.run();
					}

					return;
			}
		}

		synchronized (((WidgetPreviewLoader$PreviewLoadTask) this.owner).loader.mUnusedBitmaps) {
			((WidgetPreviewLoader$PreviewLoadTask) this.owner).loader.mUnusedBitmaps.add((Bitmap) this.value);
		}
	}
}
