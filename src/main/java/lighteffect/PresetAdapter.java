/*
 * Lists RGB light presets, each with a thumbnail, a title and a check mark on the item whose key
 * equals selectedKey. Tapping a preset marks it selected. If a listener is set, the tap also
 * copies that preset's colors, border and interval into the RGBLightSettingActivity behind the
 * listener. It then refreshes that activity's views, sliders and light effect, and syncs its
 * border-type adapter so both lists agree.
 */
package lighteffect;

import presets.PresetSettingsCallback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

/**
 * 预设Adapter
 */
public final class PresetAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public PresetSettingsCallback listener;
    public String selectedKey;
    public ArrayList<RGBLightItem> items;


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        PresetViewHolder holder = (PresetViewHolder) vh;
        holder.root.setTag(position);
        holder.thumbnail.setImageResource(items.get(position).imageRes);
        holder.titleText.setText(items.get(position).titleRes);
        // TextUtils.equals handles null: with a null selectedKey, only an item whose key is also
        // null is checked.
        boolean selected = TextUtils.equals(selectedKey, items.get(position).key);
        holder.checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item) {
            // The position comes from the tag set in onBindViewHolder.
            int position = (int) view.getTag();
            selectedKey = items.get(position).key;
            notifyDataSetChanged();
            if (listener != null) {
                RGBLightSettingActivity activity = (RGBLightSettingActivity) listener.target;
                // The preset is read from activity.presetItems, not from this adapter's items, at
                // the same position. Both lists must therefore be in the same order.
                RGBLightItem item = (RGBLightItem) activity.presetItems.get(position);
                activity.presetKey = item.key;
                activity.colors = item.colors;
                activity.borderType = item.borderType;
                activity.borderWidth = item.borderWidth;
                activity.interval = item.interval;
                activity.updateViews();
                activity.lightView.getLightEffect().setColors(activity.colors);
                ProgressBar speedBar = activity.speedBar;
                // Example: interval 3000 gives 100 − 30 = 70, 9000 gives 10, 0 gives 0, and any
                // interval above 9000 gives 50.
                int interval = activity.interval;
                // Maps the interval to the slider position.
                speedBar.setProgress(interval == 0 ? 0 : interval <= 9000 ? 100 - interval / 100 : 50);
                activity.borderWidthBar.setProgress(activity.borderWidth);
                // item.borderWidth equals activity.borderWidth here, since it was copied above.
                activity.lightView.getLightEffect().setBorder(item.borderWidth, activity.borderType);
                BorderTypeAdapter borderTypeAdapter = activity.borderTypeAdapter;
                // Keeps the border-type grid's check mark in step with the preset's border type.
                borderTypeAdapter.selectedValue = activity.borderType;
                borderTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null root, the item's own layout_* attributes are not turned into layout params.
        View item = layoutInflater.inflate(R.layout.libe_marquee_prest_item, null);

        PresetViewHolder layoutHolder = new PresetViewHolder(item);
        layoutHolder.checkIcon = item.findViewById(R.id.iv_select);
        layoutHolder.thumbnail = item.findViewById(R.id.iv_item);
        layoutHolder.root = item.findViewById(R.id.item);
        layoutHolder.titleText = item.findViewById(R.id.tv_item);

        layoutHolder.root.setOnClickListener(this);

        return layoutHolder;
    }

}
