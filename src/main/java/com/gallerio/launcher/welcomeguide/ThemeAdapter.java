/*
 * Lays the fragment's theme list out as a horizontal carousel of centred cards. The constructor
 * attaches itself to the RecyclerView. On the first pre-draw, once the list has real dimensions,
 * it sizes the cards and adds spacing. Each bind applies those sizes, the card content, the
 * highlight for fragment.selected and a ThemeItemClickListener.
 */
package com.gallerio.launcher.welcomeguide;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.databinding.ThemeSelectItemLayoutBinding;

final class ThemeAdapter extends RecyclerView.Adapter {
    /**
     * Card width, card height and outer gap, in pixels; they stay 0 until the first pre-draw
     * computes them.
     */
    int itemWidth = 0;
    int itemHeight = 0;
    int leftGap = 0;
    /**
     * Height of the checkbox strip under each card: 40 dp at the system density, e.g. 120 px at
     * density 3.
     */
    final int checkboxHeight = (int) (40 * Resources.getSystem().getDisplayMetrics().density);

    final ThemeSelectFragment fragment;

    public ThemeAdapter(ThemeSelectFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;

        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(this);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int rvWidth = recyclerView.getWidth();
                int rvHeight = recyclerView.getHeight();
                int checkboxHeight = ThemeAdapter.this.checkboxHeight;

                // Cards take 66% of the list width, and their height is 2.166 times the width plus
                // the strip. A 1080x1800 list at density 3 gives width 712 and height 1542+120 =
                // 1662, which fits.
                itemWidth = (int) (rvWidth * 0.66f);
                itemHeight = (int) (itemWidth * 2.166f + checkboxHeight);

                // Shrink the item until it fits into the list's height
                while (true) {
                    // Each 10 px of width removes about 21 px of height. For a list only 1500 px
                    // tall, the width in the example above steps from 712 down to 632, where the
                    // height is 1488.
                    if (itemHeight <= rvHeight) {
                        break;
                    } else {
                        itemWidth -= 10;
                        itemHeight = (int) (itemWidth * 2.166f + checkboxHeight);
                    }
                }

                // These gaps centre a card in the list; in the 1080x1800 example leftGap is 184
                // and topGap is 69.
                leftGap = (rvWidth - itemWidth) / 2;
                int topGap = (rvHeight - itemHeight) / 2;
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int pos = parent.getChildAdapterPosition(view);
                        outRect.top = topGap;
                        // Only the end cards get the full leftGap, on their outer side, so either
                        // end can scroll to the centre. Neighbouring cards are separated by two
                        // quarter gaps, 46 + 46 px in the example.
                        if (pos == 0) {
                            outRect.left = leftGap;
                            outRect.right = leftGap / 4;
                        } else if (pos == ThemeSelectFragment.getThemeInfoList(fragment).size() -1) {
                            outRect.left = leftGap / 4;
                            outRect.right = leftGap;
                        } else {
                            outRect.left = leftGap / 4;
                            outRect.right = leftGap / 4;
                        }
                    }
                });

                // Rebinds every item so the cards get the new sizes. Removing the listener stops
                // the decoration from being added again on later frames, and returning false skips
                // this frame so the next one uses the new layout.
                notifyDataSetChanged();
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ThemeSelectItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()), R.layout.theme_select_item_layout, parent, false);
        ThemeHolder holder = new ThemeHolder(binding.getRoot());
        holder.mBinding = binding;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ThemeHolder holder = (ThemeHolder) holder1;
        ViewGroup.LayoutParams itemLp = holder.itemView.getLayoutParams();
        if (itemLp != null) {
            itemLp.width = itemWidth;
            itemLp.height = itemHeight;
        }

        ThemeInfo info = (ThemeInfo) ThemeSelectFragment.getThemeInfoList(fragment).get(position);
        // iconId is a drawable name resolved at runtime; getIdentifier returns 0 when no such
        // drawable exists, and the image is then left unchanged.
        int iconRes = fragment.getResources().getIdentifier(info.iconId, "drawable", "com.welrovan.parallax");
        ThemeSelectItemLayoutBinding b = holder.mBinding;
        if (iconRes > 0) {
            b.themeIv.setImageResource(iconRes);
        }
        b.themeCheckTv.setText(info.titleId);

        View bg = b.themeSelectBg;
        ViewGroup.LayoutParams bgLayoutParams = bg.getLayoutParams();
        if (bgLayoutParams != null) {
            bgLayoutParams.width = itemWidth;
            bgLayoutParams.height = itemHeight - checkboxHeight;
        }

        // These four views show whether this position is fragment.selected; ThemeItemClickListener
        // toggles the same four views on click.
        bg.setSelected(position == fragment.selected);
        boolean b1 = position == fragment.selected;
        b.themeIv.setSelected(b1);
        b.themeCheckIv.setChecked(b1);
        b.themeCheckTv.setSelected(b1);
        b.getRoot().setOnClickListener(new ThemeItemClickListener(this, holder, info));
    }

    @Override
    public int getItemCount() {
        return ThemeSelectFragment.getThemeInfoList(fragment).size();
    }


}
