/*
 * RecyclerView view holder that wraps one inflated theme-item binding and exposes that binding so
 * an adapter can fill the item's views.
 */
package com.gallerio.launcher.widget.custom;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.databinding.WidgetThemesItemLayoutBinding;

public final class ComposeClockWeatherReqUtil$Holder extends RecyclerView.ViewHolder {
    private final WidgetThemesItemLayoutBinding itemBinding;

    public ComposeClockWeatherReqUtil$Holder(WidgetThemesItemLayoutBinding itemBinding) {
        // The binding's root becomes this holder's itemView, so the binding must already be
        // inflated when the holder is built.
        super(itemBinding.getRoot());
        this.itemBinding = itemBinding;
    }

    public final WidgetThemesItemLayoutBinding getItemBinding() {
        return this.itemBinding;
    }
}
