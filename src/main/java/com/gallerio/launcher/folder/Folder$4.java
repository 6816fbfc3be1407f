/*
 * Accessible-drag adapter for a folder's paged view. On top of the base handling, it hides the
 * footer and its descendants from accessibility while accessible drag is enabled, and returns the
 * footer to automatic importance when drag is disabled.
 */
package com.gallerio.launcher.folder;

import android.view.View;

import com.gallerio.launcher.accessibility.AccessibleDragListenerAdapter;

final class Folder$4 extends AccessibleDragListenerAdapter {
    final Folder folder;

    public Folder$4(Folder folder, FolderPagedView folderPagedView) {
        super(folderPagedView, 1);
        this.folder = folder;
    }

    @Override
    public final void enableAccessibleDrag(boolean enable) {
        super.enableAccessibleDrag(enable);
        Folder.getFooter(folder).setImportantForAccessibility(enable ?
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS :
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }
}
