/*
 * Serves two roles on one target view. As a page-indicator click listener it treats the target as
 * a folder paged view and moves to the clicked page. As an alarm listener it treats the target as
 * a folder and completes its drag exit.
 */
package com.gallerio.launcher.folder;

import android.view.ViewGroup;

import com.gallerio.launcher.OnAlarmListener;
import com.gallerio.launcher.pageindicators.PageIndicator$OnPageIndicatorClickListener;

final class Folder$14 implements OnAlarmListener, PageIndicator$OnPageIndicatorClickListener {
    final ViewGroup target;

    public Folder$14(ViewGroup viewGroup) {
        this.target = viewGroup;
    }

    @Override
    public void onPageIndicatorClick(int i, boolean z) {
        FolderPagedView target = (FolderPagedView) this.target;
        // The flag chooses setCurrentPage for a direct jump; otherwise snapToPage is used.
        if (z) {
            target.setCurrentPage(i);
        } else {
            target.snapToPage(i);
        }
    }

    @Override
    public void onAlarm() {
        ((Folder) this.target).completeDragExit();
    }
}
