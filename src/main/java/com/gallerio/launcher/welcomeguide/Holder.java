/*
 * Holds one card's view and its data binding, which the adapter stores after inflating and reads
 * when binding.
 */
package com.gallerio.launcher.welcomeguide;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.databinding.WallpaperSelectItemLayoutBinding;

final class Holder extends RecyclerView.ViewHolder {

    WallpaperSelectItemLayoutBinding itemBinding;

    public Holder(@NonNull View itemView) {
        super(itemView);
    }
}
