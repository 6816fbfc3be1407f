/*
 * Shows the fragment's wallpaper choices as a horizontal list of equal-size cards, with built-in
 * entries first and config entries after them, both read through the fragment's static accessors.
 * A one-shot pre-draw listener measures the list, fixes card size and spacing, adds the spacing
 * decoration and then rebinds everything. Binding styles each card from the fragment's light or
 * dark flag and its selected index. A click moves the selection, asks the fragment to restyle,
 * applies the wallpaper to the preview view and rebinds all cards.
 */
package com.gallerio.launcher.welcomeguide;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.parallax.R;
import com.tortadex.wallpaper.WallpaperItem;
import com.gallerio.launcher.databinding.WallpaperSelectItemLayoutBinding;

final class Adapter extends RecyclerView.Adapter {

    final WallpaperSelectFragment fragment;
    /**
     * itemWidth and itemHeight stay 0 until the pre-draw pass computes them; cards bound before
     * that get zero size and are resized by the notifyDataSetChanged in that pass.
     */
    int itemWidth = 0;
    int itemHeight = 0;
    int leftGap = 0;
    /**
     * Pixel height kept under the image for the check icon and title: 32 dp, e.g. 96 px at density
     * 3, taken from system display metrics rather than the fragment's context.
     */
    final int checkboxHeight = (int) (Resources.getSystem().getDisplayMetrics().density * 32);

    public Adapter(WallpaperSelectFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;

        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(this);
        // The card size depends on the list's measured width and height, which exist only after
        // layout, so the work waits for the first pre-draw.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int wfull = recyclerView.getWidth();
                final int hfull = recyclerView.getHeight();
                final int extraHeight = checkboxHeight;
                // start at 66% of the list width and shrink until the item fits the list height
                itemWidth = (int) (wfull * 0.66F);
                // Worked example for a 1080 x 1800 list at density 3: width 712, height
                // 712*2.166+96 = 1638, which fits, so the loop does not run; with a height of 1400
                // the loop steps the width down 11 times to 602, giving height 1399.
                float scale = 2.166F;
                itemHeight = (int) ((float) itemWidth * scale + (float) extraHeight);
                while (itemHeight > hfull) {
                    itemWidth -= 10;
                    itemHeight = (int) ((float) itemWidth * scale + (float) extraHeight);
                }
                leftGap = (int) (Resources.getSystem().getDisplayMetrics().density * 32);
                // Centres cards vertically; for the 1800/1638 case the top offset is 81.
                final int topOffset = (hfull - itemHeight) / 2;
                // Outer edges get the full gap and inner sides a quarter, so neighbours sit
                // leftGap/2 apart, e.g. 96 px at the edges and 48 px between cards at density 3.
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int position = parent.getChildAdapterPosition(view);
                        outRect.top = topOffset;
                        // With a single item this branch wins, so that item gets the full gap on
                        // its left and a quarter on its right.
                        if (position == 0) {
                            outRect.left = leftGap;
                            outRect.right = leftGap / 4;
                        } else if (position == (WallpaperSelectFragment.getWallpaperInfoList(Adapter.this.fragment).size() + WallpaperSelectFragment.getWallpaperCfgInfoList(Adapter.this.fragment).size() - 1)) {
                            outRect.left = leftGap / 4;
                            outRect.right = leftGap;
                        } else {
                            outRect.left = leftGap / 4;
                            outRect.right = leftGap / 4;
                        }
                    }
                });
                // Rebinds so existing cards pick up the computed sizes.
                notifyDataSetChanged();
                // Removing the listener keeps measurement and decoration to a single run;
                // returning false cancels this frame, which is drawn again after the rebind.
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates Holder instances, so the cast holds.
        Holder holder1 = (Holder) holder;
        ViewGroup.LayoutParams layoutParams = holder1.itemView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
        }

        WallpaperSelectItemLayoutBinding itemBinding = holder1.itemBinding;

        // The background is shorter by checkboxHeight, leaving room for the check row below it.
        ViewGroup.LayoutParams layoutParams1 = itemBinding.themeSelectBg.getLayoutParams();
        if (layoutParams1 != null) {
            layoutParams1.width = itemWidth;
            layoutParams1.height = itemHeight - checkboxHeight;
        }

        // Stays empty when position lies past both lists.
        String wallpaperPkg = "";

        // Positions map first onto the built-in list, then the remainder onto the config list:
        // with 5 built-in entries, position 7 reads config index 2.
        if (WallpaperSelectFragment.getWallpaperInfoList(fragment).size() > position) {
            WallpaperInfo wallpaperInfo = (WallpaperInfo) WallpaperSelectFragment.getWallpaperInfoList(fragment).get(position);
            // Clearing any Glide request on the recycled image view stops a pending URL load from
            // replacing the local drawable.
            Glide.with(fragment.getActivity()).clear(itemBinding.themeIv);
            itemBinding.themeIv.setImageResource(wallpaperInfo.iconId);
            itemBinding.themeCheckTv.setText(wallpaperInfo.titleId);
            wallpaperPkg = wallpaperInfo.themePkg;
        } else if (WallpaperSelectFragment.getWallpaperInfoList(fragment).size() + WallpaperSelectFragment.getWallpaperCfgInfoList(fragment).size() > position) {
            WallpaperItem wallpaperItem = (WallpaperItem) WallpaperSelectFragment.getWallpaperCfgInfoList(fragment).get(position - WallpaperSelectFragment.getWallpaperInfoList(fragment).size());
            ((RequestBuilder) Glide.with(fragment.getActivity()).load(wallpaperItem.previewUrl).centerCrop()).into(itemBinding.themeIv);
            itemBinding.themeCheckTv.setText(wallpaperItem.name);
            // For config items the name is also the key later passed to applyWallpaper.
            wallpaperPkg = wallpaperItem.name;
        }

        // Colour states are matched in order, so checked or selected shows the accent and every
        // other state falls to the last, empty set: white in light style, black otherwise.
        int accentColor = fragment.getContext().getResources().getColor(R.color.colorAccent);

        if (WallpaperSelectFragment.isLightStyle(fragment)) {
            itemBinding.themeCheckIv.setImageTintList(
                    new ColorStateList(new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    }, new int[]{
                            accentColor,
                            accentColor,
                            Color.WHITE
                    })
            );
            itemBinding.themeCheckTv.setTextColor(
                    new ColorStateList(new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    }, new int[]{
                            accentColor,
                            accentColor,
                            Color.WHITE
                    })
            );
        } else {
            itemBinding.themeCheckTv.setTextColor(
                    new ColorStateList(new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    }, new int[]{
                            accentColor,
                            accentColor,
                            Color.BLACK
                    })
            );
            itemBinding.themeCheckIv.setImageTintList(
                    new ColorStateList(new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    }, new int[]{
                            accentColor,
                            accentColor,
                            Color.BLACK
                    })
            );
        }

        // These flags drive the state_selected entries in the colour lists above.
        itemBinding.themeSelectBg.setSelected(position == fragment.selected);
        itemBinding.themeIv.setSelected(position == fragment.selected);
        itemBinding.themeCheckIv.setSelected(position == fragment.selected);
        itemBinding.themeCheckTv.setSelected(position == fragment.selected);

        String finalWallpaperPkg = wallpaperPkg;

        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, since the bound position may have shifted.
                final int newAdapterPosition = holder1.getAbsoluteAdapterPosition();
                if (newAdapterPosition == fragment.selected) {
                    return;
                }

                Holder selectedViewHolder;
                // selected is -1 before any choice.
                if (fragment.selected >= 0) {
                    selectedViewHolder = (Holder) fragment.binding.selectRv.findViewHolderForAdapterPosition(fragment.selected);
                } else {
                    selectedViewHolder = null;
                }

                // A visible old card is reset directly; one that is off screen is marked changed
                // so it rebinds unselected when it appears.
                if (selectedViewHolder != null) {
                    selectedViewHolder.itemBinding.themeSelectBg.setSelected(false);
                    selectedViewHolder.itemBinding.themeIv.setSelected(false);
                    selectedViewHolder.itemBinding.themeCheckIv.setSelected(false);
                    selectedViewHolder.itemBinding.themeCheckTv.setSelected(false);
                } else {
                    notifyItemChanged(fragment.selected);
                }
                holder1.itemBinding.themeIv.setSelected(true);
                holder1.itemBinding.themeSelectBg.setSelected(true);
                holder1.itemBinding.themeCheckIv.setSelected(true);
                holder1.itemBinding.themeCheckTv.setSelected(true);

                // Set before updateTextViewStyle, which reads selected to choose light or dark.
                fragment.selected = holder1.getAbsoluteAdapterPosition();
                if (WallpaperSelectFragment.getDisplayView(fragment) != null) {
                    fragment.updateTextViewStyle();
                    WallpaperSelectFragment.getDisplayView(fragment).applyWallpaper(finalWallpaperPkg);
                    // Full rebind because a style change recolours every card.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is kept on the holder so binding can reach the views without lookups.
        WallpaperSelectItemLayoutBinding itemBinding = (WallpaperSelectItemLayoutBinding) DataBindingUtil.inflate(
                LayoutInflater.from(fragment.getContext()), R.layout.wallpaper_select_item_layout, parent, false);
        Holder holder = new Holder(itemBinding.getRoot());
        holder.itemBinding = itemBinding;
        return holder;
    }

    @Override
    public int getItemCount() {
        // Must match the position mapping used in onBindViewHolder.
        return WallpaperSelectFragment.getWallpaperInfoList(fragment).size() + WallpaperSelectFragment.getWallpaperCfgInfoList(fragment).size();
    }
}
