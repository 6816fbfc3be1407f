/*
 * Folder animator listener whose mode picks what happens at start and end. Mode 0 handles closing:
 * at start it sends a window-state accessibility event with the folder-closed text and sets the
 * folder state to 1, and at end it runs the close-complete step. Mode 1 holds a hardware layer on
 * the folder while animating, then drops it and removes the icon preview from its parent. Mode 2
 * acts only at the end, hiding the name and fading the header in. Other modes set the target
 * INVISIBLE at the end.
 */
package com.gallerio.launcher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;

final class Folder$11 extends AnimatorListenerAdapter {
    final View target;

    public Folder$11(int i, View view) {
        this.mode = i;
        this.target = view;
    }
    public final int mode;
    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0: {
                Folder folder = (Folder) target;
                Utilities.sendCustomAccessibilityEvent(folder,
                        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
                        folder.getContext().getString(R.string.folder_closed));
                folder.mState = 1;
                break;
            }
            // The hardware layer set here is released in onAnimationEnd's mode 1, so the two
            // branches must stay paired.
            case 1:
                ((Folder) target).setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
            default:
                super.onAnimationStart(animator);
                break;

        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                Folder.onCloseComplete((Folder) target);
                break;
            case 1: {
                Folder folder = (Folder) this.target;
                folder.setLayerType(View.LAYER_TYPE_NONE, null);
                Folder.getIconPreview(folder).removeFromParent();
                break;
            }
            case 2: {
                Folder folder = (Folder) target;
                folder.mFolderName.setVisibility(View.GONE);
                Folder.getHeaderView(folder).animate().alpha(1).setDuration(150).setListener(null).start();
                break;
            }
            default:
                super.onAnimationEnd(animator);
                target.setVisibility(View.INVISIBLE);
                break;
        }

    }
}
