/*
 * Alarm callback whose mode picks the target type. Mode 0 treats the target as a folder and
 * reorders its content from the empty cell's rank to the target rank. Other modes treat it as a
 * folder icon, starting an external drag on its folder and opening it.
 */
package com.gallerio.launcher.folder;

import android.view.ViewGroup;

import com.gallerio.launcher.OnAlarmListener;

final class Folder$13 implements OnAlarmListener {

    public final int mode;

    final ViewGroup target;

    public Folder$13(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.target = viewGroup;
    }

    @Override // com.gallerio.launcher.OnAlarmListener
    public final void onAlarm() {
        switch (this.mode) {
            case 0:
                Folder target = (Folder) this.target;
                target.mContent.realTimeReorder(target.mEmptyCellRank, target.mTargetRank);
                // Recording the target rank as the new empty cell makes the next reorder start
                // from where this one left the gap.
                target.mEmptyCellRank = target.mTargetRank;
                break;
            default:
                FolderIcon target2 = (FolderIcon) this.target;
                target2.mFolder.beginExternalDrag();
                target2.mFolder.animateOpen();
                break;
        }
    }
}
