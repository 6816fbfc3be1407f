/*
 * Shows a list of app entries as square grid cells, each with a check mark, an icon and a title.
 * Before the first cell is created, inflater and recyclerView must be set, because cell size comes
 * from the list's measured width.
 */
package app.select;

import callbacks.ItemSelectListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import java.util.ArrayList;

import app.model.index.AppEntry;

public final class AppListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;

    public ArrayList<AppEntry> items;
    public RecyclerView recyclerView;
    public ItemSelectListener listener;

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItemHolder itemHolder = (AppItemHolder) holder;
        AppEntry entry = items.get(position);

        itemHolder.checkImage.setImageResource(entry.flagged ? R.drawable.app_check
                : R.drawable.app_uncheck);

        itemHolder.iconImage.setImageBitmap(entry.icon);
        itemHolder.labelText.setText(entry.title);

        // A new listener is attached on each bind, so it always refers to the entry now shown in
        // this reused holder.
        itemHolder.itemView.setOnClickListener(new app.listener.ItemClickListener(this, entry, itemHolder, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the view layout params, which are
        // resized just below.
        View view = this.inflater.inflate(R.layout.app_select_apps_item, parent, false);

        AppItemHolder holder = new AppItemHolder(view);
        holder.checkImage = view.findViewById(R.id.app_select_item_check);
        holder.iconImage = view.findViewById(R.id.app_select_item_iv);
        holder.labelText = view.findViewById(R.id.app_select_item_tv);
        // Four cells per row: a width of 1080 gives 270-pixel squares; an unmeasured list gives 0.
        int size = this.recyclerView.getMeasuredWidth() / 4;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        return holder;
    }
}
