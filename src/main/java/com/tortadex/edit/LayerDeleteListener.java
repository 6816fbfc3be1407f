/*
 * Deletes one layer when its row's delete button is tapped. It removes the layer from the dialog's
 * three parallel lists and from the renderer's list, then reloads the controls. When the deleted
 * layer is current and others remain, the one before it becomes current.
 */
package com.tortadex.edit;

import android.view.View;

import app.live.EffectSlot;
import app.live.BaseEffectView;
import com.tortadex.BaseConfigItem;

public final class LayerDeleteListener implements View.OnClickListener {
    public final EffectSlot effect;
    public final BaseConfigItem config;
    public final BaseEffectView layer;
    public final LayerViewHolder holder;
    public final LayerAdapter adapter;

    public LayerDeleteListener(LayerAdapter layerAdapter, BaseConfigItem c, BaseEffectView baseEffectView,
                        EffectSlot effect, LayerViewHolder holder) {
        super();
        this.adapter = layerAdapter;
        this.config = c;
        this.layer = baseEffectView;
        this.effect = effect;
        this.holder = holder;
    }

    /**
     * Deleting the current layer while others remain must pick a new one. Deleting another layer,
     * or the only one, takes the else branch, and the only-layer case clears the current
     * selection.
     */
    @Override
    public void onClick(View v) {
        // Delete config
        if (adapter.owner.effects.size() != 1 && this.config == adapter.owner.currentConfig) {
            // needs update adapter current selected config
            int i = holder.getBindingAdapterPosition() - 1;
            // With rows A, B, C and B current at position 1, i is 0 and A becomes current after
            // removal. With A current at 0, i is clamped to 0 and B, now first, becomes current.
            i = Math.max(0, i);
            adapter.owner.layers.remove(layer);
            adapter.owner.effects.remove(effect);
            adapter.owner.configs.remove(config);
            // The renderer's list is locked on the list object itself while the slot is removed.
            synchronized (adapter.owner.syncLayers) {
                adapter.owner.syncLayers.remove(effect);
            }
            // The holder's position still refers to the removed row here, because the adapter has
            // not yet been told of the change.
            adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
            // select previous
            adapter.owner.currentConfig = adapter.owner.layers.get(i).selectedItem;
            adapter.owner.currentLayer = (adapter.owner.layers.get(i));
        } else {
            if (adapter.owner.effects.size() == 1) {
                adapter.owner.currentConfig = null;
                adapter.owner.currentLayer = null;
            }
            adapter.owner.layers.remove(layer);
            adapter.owner.effects.remove(effect);
            adapter.owner.configs.remove(config);
            synchronized (adapter.owner.syncLayers) {
                adapter.owner.syncLayers.remove(effect);
            }
            adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
        }
        adapter.owner.refreshSettings();
    }
}
