/*
 * Shows a grid of corner style images and marks the one equal to appliedStyle. Binding records the
 * matching row and gives each row a CornerStyleClickListener that applies its style and rebinds
 * the old row. context must be set before views are created, and listener before any click.
 */
package ui.cornerstyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.corner.ui.CornerOverlayManager;

import com.welrovan.parallax.R;

public final class CornerStyleAdapter extends RecyclerView.Adapter {
    public GridLayoutManager layoutManager;
    /**
     * Drawable resource ids, one per row; null gives an empty list.
     */
    public int[] styles;
    public int appliedStyle;
    /**
     * Row of the applied style, set while binding and on clicks; with duplicate ids it ends on the
     * last matching row that was bound.
     */
    public int selectedPosition;
    public Context context;
    public CornerOverlayManager listener;

    @Override
    public final int getItemCount() {
        int[] array = this.styles;
        return array != null ? array.length : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CornerStyleViewHolder viewHolder = (CornerStyleViewHolder) holder;
        int style = this.styles[position];
        viewHolder.corner.setImageResource(style);
        int applied = this.appliedStyle;
        View appliedView = viewHolder.appliedView;
        int visibility;
        if (style == applied) {
            this.selectedPosition = position;
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        appliedView.setVisibility(visibility);
        // A new listener on each bind captures this row's style and position.
        viewHolder.itemView.setOnClickListener(new CornerStyleClickListener(this, style, viewHolder, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_corner_style, parent, false);
        CornerStyleViewHolder holder = new CornerStyleViewHolder(view);
        holder.corner = view.findViewById(R.id.iv_corner_style);
        holder.appliedView = view.findViewById(R.id.view_style_applied);
        return holder;
    }
}
