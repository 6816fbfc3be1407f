/*
 * RecyclerView adapter for a grid of border-type thumbnails. Each GridCell's row is drawn as the
 * image resource, and its column is the value compared with selectedValue to decide where the
 * check mark shows. Tapping an item makes its value the selection. If a listener is set, the value
 * is also pushed into the light effect of the RGBLightSettingActivity held by that listener. Every
 * row is then rebound.
 */
package lighteffect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

import launcher.wrappers.HolderClickHandler;

public final class BorderTypeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public HolderClickHandler listener;
    public int selectedValue;

    public ArrayList<GridCell> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        BorderTypeViewHolder h = (BorderTypeViewHolder) vh;
        // onClick reads this position tag back to find which cell was tapped.
        h.container.setTag(position);
        h.thumbnail.setImageResource(items.get(position).row);
        int value = items.get(position).column;
        // Several cells sharing the selected value would all show the check.
        h.checkedIcon.setVisibility(value == selectedValue ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_item) {
            int position = (int) v.getTag();
            // The listener's target must be an RGBLightSettingActivity. The new type is applied
            // together with that activity's current border width.
            selectedValue = items.get(position).column;
            if (this.listener != null) {
                RGBLightSettingActivity activity = (RGBLightSettingActivity) listener.target;
                activity.borderType = selectedValue;
                activity.lightView.getLightEffect().setBorder(activity.borderWidth, activity.borderType);
            }

            // Rebinds every row, even when there is no listener, so the previous check mark
            // disappears.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View item = layoutInflater.inflate(R.layout.libe_rgb_border_type_item, null, false);

        BorderTypeViewHolder layoutHolder = new BorderTypeViewHolder(item);
        layoutHolder.container = item.findViewById(R.id.fl_item);
        layoutHolder.thumbnail = item.findViewById(R.id.iv_item);
        layoutHolder.checkedIcon = item.findViewById(R.id.iv_select);
        layoutHolder.container.setOnClickListener(this);

        return layoutHolder;
    }
}
