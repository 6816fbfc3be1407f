/*
 * When an animation ends, shows the folder name if it is not visible (0 is View.VISIBLE) and fades
 * it to full opacity over 150 ms. Any listener left on the reused view animator is cleared.
 */
package com.gallerio.launcher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Folder$33 extends AnimatorListenerAdapter {
    final Folder folder;

    public Folder$33(Folder folder) {
        super();
        this.folder = folder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (folder.mFolderName.getVisibility() != 0) {
            folder.mFolderName.setVisibility(0);
        }
        folder.mFolderName.animate().alpha(1.0f).setDuration(150).setListener(null).start();
    }
}
