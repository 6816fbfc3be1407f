/*
 * Shows one row per configured layer of the owning BaseConfigDialog, reading its effects and
 * layers lists at the same index. The row whose config is the dialog's currentConfig is marked
 * selected, and its position is stored in selectedPosition, which LayerSelectListener uses to
 * redraw the previous row. Each bind creates fresh select and delete listeners holding that row's
 * view, config and slot.
 */
package com.tortadex.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.live.EffectSlot;
import app.live.BaseEffectView;
import com.welrovan.parallax.R;
import com.tortadex.BaseConfigItem;

public final class LayerAdapter extends RecyclerView.Adapter {
    /**
     * Stays -1 until a bound row matches currentConfig, and is updated on every such bind so it
     * follows rebinds.
     */
    public int selectedPosition = -1;
    public final BaseConfigDialog owner;

    public LayerAdapter(BaseConfigDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public int getItemCount() {
        return owner.effects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LayerViewHolder layerViewHolder = (LayerViewHolder) holder;
        EffectSlot effect = owner.effects.get(position);
        BaseEffectView effectView = owner.layers.get(position);
        // The config is read from the view's selectedItem at bind time, not from owner.configs.
        BaseConfigItem c = effectView.selectedItem;
        if (c == owner.currentConfig)
            selectedPosition = layerViewHolder.getBindingAdapterPosition();
        layerViewHolder.itemView.setSelected(c == owner.currentConfig);
        LayerSelectListener listener = new LayerSelectListener(this, effectView, c, layerViewHolder);
        layerViewHolder.icon.setOnClickListener(listener);
        LayerDeleteListener layerDeleteListener = new LayerDeleteListener(this, c, effectView, effect, layerViewHolder);
        layerViewHolder.deleteButton.setOnClickListener(layerDeleteListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(owner.getContext())
                .inflate(R.layout.base_bottom_cfg_layer_item, parent, false);
        LayerViewHolder holder = new LayerViewHolder(view);
        holder.icon = view.findViewById(R.id.iv);
        holder.deleteButton = view.findViewById(R.id.delete);
        return holder;
    }
}
