/*
 * Binds PictureEffectItem rows to a RecyclerView, each with an icon, a title, an optional custom
 * text line and a mark when its key equals selectedKey. Clicks on a row's click area go through
 * one shared handler. That handler asks selectionCallback whether the key may be chosen, and only
 * on a yes does the selection move and the list redraw. No listener is told after the change.
 */
package app.live;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import java.util.ArrayList;

public final class PictureEffectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final ArrayList<PictureEffectItem> items;
    public String selectedKey;
    /**
     * While this is null, clicks never change the selection.
     */
    public SelectionCallback selectionCallback;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureEffectItem item = this.items.get(position);
        ((ItemViewHolder2) holder).iconView.setImageResource(item.iconRes);
        ((ItemViewHolder2) holder).titleView.setText(item.title);
        boolean isSelected = TextUtils.equals(this.selectedKey, item.key);
        if (isSelected) {
            ((ItemViewHolder2) holder).selectView.setVisibility(View.VISIBLE);
        } else {
            ((ItemViewHolder2) holder).selectView.setVisibility(View.GONE);
        }

        ((ItemViewHolder2) holder).clickArea.setTag(position);
        // Both branches set visibility, so a recycled row that showed custom text hides it again.
        if (item.hasCustomText) {
            ((ItemViewHolder2) holder).customTextView.setVisibility(View.VISIBLE);
            ((ItemViewHolder2) holder).customTextView.setText(item.customText);
        } else {
            ((ItemViewHolder2) holder).customTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapterItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.libe_picture_effect_adapter_item, parent, false);
        ItemViewHolder2 viewHolder = new ItemViewHolder2(adapterItemView);
        viewHolder.iconView = adapterItemView.findViewById(R.id.iv_item);
        viewHolder.selectView = adapterItemView.findViewById(R.id.iv_select);
        viewHolder.titleView = adapterItemView.findViewById(R.id.tv_item);
        viewHolder.clickArea = adapterItemView.findViewById(R.id.fl_item);
        viewHolder.customTextView = adapterItemView.findViewById(R.id.text_custom);
        // Only the click area takes clicks; its tag, set in onBindViewHolder, carries the row
        // position.
        viewHolder.clickArea.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.fl_item) {
            int clickPosition = (Integer) v.getTag();
            final PictureEffectItem clickItem = this.items.get(clickPosition);
            String key = clickItem.key;
            // The callback is asked even when the key is already selected, and a yes then still
            // refreshes every row.
            if (this.selectionCallback != null && this.selectionCallback.canSelect(key)) {
                this.selectedKey = key;
                this.notifyDataSetChanged();
            }
        }
    }

    public PictureEffectAdapter(String selectedKey, ArrayList<PictureEffectItem> items) {
        super();
        this.items = items;
        this.selectedKey = selectedKey;
    }

}
