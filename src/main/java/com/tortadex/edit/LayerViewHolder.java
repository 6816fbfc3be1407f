/*
 * Caches one layer row's icon and delete button, which LayerAdapter looks up once and rewires on
 * each bind.
 */
package com.tortadex.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class LayerViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView deleteButton;

    public LayerViewHolder(View itemView) {
        super(itemView);
    }
}
