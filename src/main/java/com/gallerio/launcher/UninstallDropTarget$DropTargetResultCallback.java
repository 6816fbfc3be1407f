/*
 * Lets the code that starts an uninstall learn its outcome later, as one boolean.
 */
package com.gallerio.launcher;

/** Told whether the dragged item was really removed (e.g. the user did not cancel the uninstall). */
public interface UninstallDropTarget$DropTargetResultCallback {
    void onDragObjectRemoved(boolean success);
}
