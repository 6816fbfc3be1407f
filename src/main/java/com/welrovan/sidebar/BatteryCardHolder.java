/*
 * RecyclerView holder for a battery card. The constructor sets none of the public fields, so they
 * stay null until something assigns them.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.view.BatteryManageView;

public final class BatteryCardHolder extends RecyclerView.ViewHolder {
    public BatteryManageView batteryManageView;
    public View rootView;
    public Context context;

    public BatteryCardHolder(View itemView) {
        super(itemView);
    }
}
