/*
 * Binds JalraRoItem rows to a RecyclerView, each showing an icon, a title and a mark when its id
 * matches selectedId. Each row's container stores its position as a tag, so one shared click
 * handler can find the item, move selectedId, redraw the rows and tell selectionListener.
 */
package app.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.tortadex.JalraRoItem;

import java.util.ArrayList;

/**
 * Lists JalraRoItem entries and marks the one whose id equals selectedId. One click listener on
 * every item container reports new selections.
 */
public final class JalraRoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public final Context context;
    /**
     * May be null; TextUtils.equals then matches only an item whose id is also null.
     */
    public String selectedId;
    public final ArrayList items;
    public ItemListener selectionListener;
    @Override
    public final int getItemCount(){
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView iconView = ((ItemViewHolder)holder).iconView;
        iconView.setImageResource(((JalraRoItem)items.get(position)).imageRes);
        int title = ((JalraRoItem)items.get(position)).titleRes;
        ((ItemViewHolder)holder).titleView.setText(title);
        // Checked on every bind, so the mark follows selectedId after notifyDataSetChanged instead
        // of staying with a recycled view.
        boolean equals = TextUtils.equals(this.selectedId, ((JalraRoItem)items.get(position)).getId());
        if (equals) {
            ((ItemViewHolder)holder).previewView.setVisibility(View.VISIBLE);
        } else {
            ((ItemViewHolder)holder).previewView.setVisibility(View.GONE);
        }

        ((ItemViewHolder)holder).container.setTag(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.libe_live_particle_item_vertical, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.iconView = view.findViewById(R.id.iv_item);
        holder.previewView = view.findViewById(R.id.iv_select);
        holder.titleView = view.findViewById(R.id.tv_item);
        holder.container = view.findViewById(R.id.fl_item);
        // The adapter itself handles clicks for every row and tells rows apart by the position tag
        // set in onBindViewHolder.
        holder.container.setOnClickListener(this);
        return holder;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.fl_item) {
            // The tag is the position from the last bind, for example 3 for the fourth row, which
            // indexes items directly.
            int param = (Integer)v.getTag();
            JalraRoItem item = (JalraRoItem)this.items.get(param);
            // Clicking the row that is already selected does nothing: no refresh and no listener
            // call.
            if (!TextUtils.equals(item.getId(), selectedId)) {
                this.selectedId = item.getId();
                // Redraws all rows so the old mark hides and the new one shows.
                this.notifyDataSetChanged();
                ItemListener listener = this.selectionListener;
                if ( listener != null) {
                    listener.onItemSelected(item);
                }
            }
        }
    }

    public JalraRoAdapter(Context context, String selectedId, ArrayList items) {
        this.context = context;
        this.selectedId = selectedId;
        this.items = items;
    }
}
