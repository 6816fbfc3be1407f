/*
 * Holds the views of one effect row; EffectAdapter fills the four fields once in
 * onCreateViewHolder and reads them on every bind.
 */
package com.tortadex.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView checkMark;
    public TextView label;
    public View clickArea;

    public EffectViewHolder(View itemView) {
        super(itemView);
    }
}
