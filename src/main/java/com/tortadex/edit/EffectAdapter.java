/*
 * Lists selectable effects in a RecyclerView and acts on taps. Each row shows an item's image and
 * optional title, plus a check mark when its name equals selectedName. The adapter is the single
 * click listener for every row and reads the tapped position from a tag set during binding. Light,
 * picture-particle and Newton-cradle items open a settings screen for the matching entry in the
 * effect container's list. Any other item is applied to that container with the adapter's mode,
 * becomes selected, and every row is rebound.
 */
package com.tortadex.edit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.tortadex.JalraRoItem;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.BreathLightSettingActivity;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

public final class EffectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final ArrayList<JalraRoItem> items;
    public final JalraRoContainerView container;
    public final int mode;
    /**
     * Name of the last effect applied through onClick. It is null until then, and TextUtils.equals
     * treats two nulls as equal.
     */
    public String selectedName;

    public EffectAdapter(JalraRoContainerView container, ArrayList<JalraRoItem> items,
                  int mode) {
        super();
        this.container = container;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var holder = new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.libe_live_particle_item_vertical, parent, false));
        holder.icon = holder.itemView.findViewById(R.id.iv_item);
        holder.checkMark = holder.itemView.findViewById(R.id.iv_select);
        holder.label = holder.itemView.findViewById(R.id.tv_item);
        holder.clickArea = holder.itemView.findViewById(R.id.fl_item);
        // Only the click area receives taps, and onClick acts only when the view's id is fl_item.
        holder.clickArea.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder viewHolder = (EffectViewHolder) holder;
        viewHolder.icon.setImageResource(items.get(position).imageRes);
        // A titleRes of -1 marks an item without a title; clearing the text keeps a recycled row
        // from showing an earlier label.
        if (items.get(position).titleRes != -1) {
            viewHolder.label.setText(items.get(position).titleRes);
        } else {
            viewHolder.label.setText("");
        }
        boolean selected = TextUtils.equals(selectedName, items.get(position).getName());
        viewHolder.checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The tag is rewritten on each bind, so a recycled click area reports the position it now
        // shows.
        viewHolder.clickArea.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_item) {
            int position = (int) v.getTag();
            JalraRoItem itemData = items.get(position);
            var container = this.container;
            // A tap does nothing while the container has no effect view.
            if (container.effectContainer != null) {
                final EffectContainerView effectView = (EffectContainerView) container.effectContainer;
                // mode is written to the effect view before the branches, so it is set even when a
                // settings screen opens instead.
                effectView.mode = mode;
                if (itemData instanceof RGBLightItem) {
                    RGBLightItem item = null;
                    // Light items are matched by type alone: the first RGBLightItem in effectItems
                    // is passed on, or null if there is none.
                    for (JalraRoItem find : effectView.effectItems) {
                        if (find instanceof RGBLightItem) {
                            item = (RGBLightItem) find;
                            break;
                        }
                    }
                    Context context = effectView.getContext();
                    Intent intent = new Intent(context, RGBLightSettingActivity.class);
                    // Every settings screen launched in this method receives the found item under
                    // this same extra key.
                    intent.putExtra("extra_rgb_light_item", item);
                    context.startActivity(intent);
                } else if (itemData instanceof BreathLightItem) {
                    BreathLightItem item = null;
                    for (JalraRoItem find : effectView.effectItems) {
                        if (find instanceof BreathLightItem) {
                            item = (BreathLightItem) find;
                            break;
                        }
                    }
                    Context context = effectView.getContext();
                    Intent intent = new Intent(context, BreathLightSettingActivity.class);
                    intent.putExtra("extra_rgb_light_item", item);
                    context.startActivity(intent);
                } else if (itemData instanceof PictureParticleItem) { // have settings
                    PictureParticleItem item = null;
                    for (JalraRoItem find : effectView.effectItems) {
                        if (find instanceof PictureParticleItem) {
                            // Picture particles must match both type and effectName, so each
                            // particle effect opens with its own entry.
                            if (TextUtils.equals(itemData.effectName, ((PictureParticleItem) find).effectName)) {
                                item = (PictureParticleItem) find;
                                break;
                            }
                        }
                    }
                    Context context = effectView.getContext();
                    String name = itemData.effectName;
                    Intent intent = new Intent(context, PictureEffectSettingActivity.class);
                    intent.putExtra("extra_picture_effect_name", name);
                    intent.putExtra("extra_rgb_light_item", item);
                    context.startActivity(intent);
                } else if (itemData instanceof NewtonCradleItem) {
                    NewtonCradleItem item = null;
                    for (JalraRoItem find : effectView.effectItems) {
                        if (find instanceof NewtonCradleItem) {
                            if (TextUtils.equals(itemData.effectName, ((NewtonCradleItem) find).effectName)) {
                                item = (NewtonCradleItem) find;
                                break;
                            }
                        }
                    }
                    Context context = effectView.getContext();
                    String name = itemData.effectName;
                    // Newton cradle items reuse the picture-effect settings screen and pass the
                    // effect name alongside the matched item.
                    Intent intent = new Intent(context, PictureEffectSettingActivity.class);
                    intent.putExtra("extra_picture_effect_name", name);
                    intent.putExtra("extra_rgb_light_item", item);
                    context.startActivity(intent);
                } else {
                    // Only this branch changes selectedName; notifyDataSetChanged rebinds every
                    // row, so the old check mark hides and the new one shows.
                    effectView.applyEffect(itemData, mode);
                    selectedName = itemData.getName();
                    notifyDataSetChanged();
                }
            }
        }
    }
}
