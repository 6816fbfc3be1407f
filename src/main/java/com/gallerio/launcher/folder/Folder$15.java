/*
 * Deferred drop-completion task: when run, it passes the stored view, drag object and two flags to
 * the folder's onDropCompleted, then sets the folder's mDeferredAction to null.
 */
package com.gallerio.launcher.folder;

import android.view.View;

import com.gallerio.launcher.DropTarget;

final class Folder$15 implements Runnable {
    final View target;
    final DropTarget.DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;

    public Folder$15(Folder folder, View view, DropTarget.DragObject dragObject, boolean z, boolean z2) {
        this.folder = folder;
        this.target = view;
        this.dragObject = dragObject;
        this.isFlingToDelete = z;
        this.success = z2;
    }
    final Folder folder;

    @Override
    public final void run() {
        Folder target = this.folder;
        target.onDropCompleted(this.target, this.dragObject, this.isFlingToDelete, this.success);
        target.mDeferredAction = null;
    }
}
