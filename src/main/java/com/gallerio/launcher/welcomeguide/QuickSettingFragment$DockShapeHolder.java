/*
 * Keeps the single ImageView that forms a dock shape grid item, read back through the static
 * getImageView accessor.
 */
package com.gallerio.launcher.welcomeguide;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

final class QuickSettingFragment$DockShapeHolder extends RecyclerView.ViewHolder{

    private final ImageView imageView;

    public QuickSettingFragment$DockShapeHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    public static ImageView getImageView(QuickSettingFragment$DockShapeHolder holder) {
        return holder.imageView;
    }

}
