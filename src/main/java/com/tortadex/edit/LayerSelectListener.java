/*
 * Makes a tapped layer row current by moving the selected flag from the old layer to this one,
 * updating the dialog's currentConfig and reloading the controls.
 */
package com.tortadex.edit;

import android.view.View;

import app.live.BaseEffectView;
import com.tortadex.BaseConfigItem;

public final class LayerSelectListener implements View.OnClickListener {
    public final BaseEffectView layer;
    public final BaseConfigItem config;
    public final LayerViewHolder holder;
    public final LayerAdapter adapter;

    public LayerSelectListener(LayerAdapter layerAdapter, BaseEffectView v, BaseConfigItem c,
                        LayerViewHolder holder) {
        super();
        this.adapter = layerAdapter;
        this.layer = v;
        this.config = c;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final BaseConfigDialog baseConfigDialog = adapter.owner;
        // currentLayer must be set before any tap, since its flag is cleared first.
        baseConfigDialog.currentLayer.selected = false;
        baseConfigDialog.currentLayer = layer;
        baseConfigDialog.currentLayer.selected = true;
        baseConfigDialog.currentConfig = config;
        holder.itemView.setSelected(true);
        // Rebinding the old row lets onBindViewHolder clear its highlight, because its config is
        // no longer current. Moving from row 2 to row 0 rebinds row 2, then stores 0.
        if (adapter.selectedPosition >= 0)
            adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getBindingAdapterPosition();
        baseConfigDialog.refreshSettings();
    }
}
