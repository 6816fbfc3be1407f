/*
 * Closes the storage management screen by calling finish on the stored activity when the attached
 * view is clicked.
 */
package com.welrovan.sidebar;

import android.view.View;

public final class StorageManageFinishListener implements View.OnClickListener {

    public final StorageManageActivity activity;

    public StorageManageFinishListener(StorageManageActivity storageManageActivity) {
        this.activity = storageManageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
