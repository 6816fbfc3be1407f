/*
 * RecyclerView adapter that shows one clickable preview image per drawable in typeDrawable. A
 * click on an image goes through QuickAction$3$1 with kind 0, which looks up the string at the
 * same index in typeList.
 */
package com.gallerio.launcher.setting;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import java.util.ArrayList;

final class QuickAction$3 extends RecyclerView.Adapter {
    final QuickAction quickAction;

    final ArrayList typeDrawable;
    final ArrayList typeList;

    public QuickAction$3(QuickAction quickAction, ArrayList typeDrawable, int imageHeight, ArrayList typeList) {
        this.quickAction = quickAction;
        this.typeDrawable = typeDrawable;
        this.typeList = typeList;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuickAction$TypeHolder typeHolder = (QuickAction$TypeHolder) holder;

        // Position indexes both lists, so typeList must hold at least as many entries as
        // typeDrawable.
        typeHolder.iv.setImageDrawable((Drawable) this.typeDrawable.get(position));
        ViewGroup.LayoutParams lp = typeHolder.iv.getLayoutParams();
        // Width is derived from the inflated layout's height, giving a 2:1 image; for example, a
        // height of 72 px becomes a width of 144 px.
        lp.width = lp.height * 2;
        typeHolder.iv.setOnClickListener(new QuickAction$3$1(0, this, typeHolder));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the popup's context and attaches to the parent false, because RecyclerView
        // adds the item view itself.
        QuickAction$TypeHolder holder = new QuickAction$TypeHolder(LayoutInflater.from(QuickAction.getContext(this.quickAction)).inflate(R.layout.custom_widget_popup_select_type_image_item, parent, false));
        // The item layout's root is used directly as the ImageView, so the cast fails if that root
        // is not an ImageView.
        holder.iv = (ImageView) holder.itemView;

        return holder;
    }

    @Override
    public final int getItemCount() {
        // The count comes from typeDrawable alone, so empty lists produce an empty grid.
        return typeDrawable.size();
    }

}
