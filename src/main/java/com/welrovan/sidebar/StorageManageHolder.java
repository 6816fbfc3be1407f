/*
 * RecyclerView holder for a storage-management card. The constructor sets none of its public
 * fields, so they stay null until something assigns them.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.view.StorageManageView;

public final class StorageManageHolder  extends RecyclerView.ViewHolder{

    public StorageManageView storageManageView ;
    public View rootView;
    public Context context;

    public StorageManageHolder(View itemView) {
        super(itemView);
    }
}
