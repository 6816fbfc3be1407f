/*
 * Feeds a four-column grid of dock shape previews: each item is an ImageView showing one drawable
 * id from a list the fragment swaps in, sized to a quarter of the width of the fragment's dock
 * shape preview image.
 */
package com.gallerio.launcher.welcomeguide;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import java.util.ArrayList;

final class QuickSettingFragment$DockShapeAdapter extends RecyclerView.Adapter<QuickSettingFragment$DockShapeHolder > {
    final QuickSettingFragment fragment;
    private ArrayList<Integer> drawableIds = new ArrayList<>();
    public QuickSettingFragment$DockShapeAdapter(QuickSettingFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Replaces the list reference without notifying, so a later swap needs notifyDataSetChanged,
     * as the fragment's click handler does.
     */
    public static void setDrawableIds(QuickSettingFragment$DockShapeAdapter adapter, ArrayList<Integer> drawableIds){
        adapter.drawableIds = drawableIds;
    }

    @Override
    public void onBindViewHolder(@NonNull QuickSettingFragment$DockShapeHolder holder, int position) {
        int width = QuickSettingFragment.getDockShapeIv(fragment).getMeasuredWidth();
        // Example: a 400 px wide preview gives 100 x 100 px items; before the preview is measured
        // its width reads 0, giving 0-sized items.
        int i = width / 4;
        ViewGroup.LayoutParams layoutParams = QuickSettingFragment$DockShapeHolder.getImageView(holder).getLayoutParams();
        // Inflation with a parent normally supplies params; if none, new ones are attached first
        // so the size set below takes effect on the same object.
        if (layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            QuickSettingFragment$DockShapeHolder.getImageView(holder).setLayoutParams(layoutParams);
        }
        layoutParams.width = i;
        layoutParams.height = i;
        QuickSettingFragment$DockShapeHolder.getImageView(holder).setImageResource(drawableIds.get(position));
    }

    @NonNull
    @Override
    public QuickSettingFragment$DockShapeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the layout's root
        // must be an ImageView or the cast fails.
        ImageView inflate = (ImageView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.quick_setting_dock_shape_item_iv, parent, false);
        return new QuickSettingFragment$DockShapeHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return drawableIds.size();
    }
}
