/*
 * Holds a row's icon and four text views, which UsageAdapter assigns after constructing it.
 */
package usage.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class UsageViewHolder extends RecyclerView.ViewHolder {
	public ImageView iconView;
	public TextView indexView, nameView, countView, timeView;

	public UsageViewHolder(View itemView) {
		super(itemView);
	}
}
