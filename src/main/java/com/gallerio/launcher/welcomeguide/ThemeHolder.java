/*
 * View holder for one theme card; ThemeAdapter.onCreateViewHolder sets mBinding right after
 * constructing it.
 */
package com.gallerio.launcher.welcomeguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.databinding.ThemeSelectItemLayoutBinding;

final class ThemeHolder extends RecyclerView.ViewHolder {

    ThemeSelectItemLayoutBinding mBinding;

    public ThemeHolder(View itemView) {
        super(itemView);
    }

}
