/*
 * Shows suggested apps on the search screen as icon buttons with titles. It attaches a click
 * listener to each icon and, in some builds, SearchTipLongClick as well. The items list must be
 * non-null, because getItemCount reads its size directly. Like the recent-apps adapter, it keeps
 * the vibrator, a shared Rect and the latest popup for its long-press handler.
 */
package launcher.cards;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.corner.ui.ActionClickListener;
import com.example.search.SearchActivity;
import com.welrovan.parallax.R;

import com.gallerio.launcher.AppInfo;
import popup.QuickActionPopup;

import java.util.ArrayList;

public final class SearchTipsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<AppInfo> items;
    public final Vibrator vibrator;
    public QuickActionPopup quickActionPopup;
    public boolean longPressEnabled = false;
    public final Rect visibleRect = new Rect();

    /**
     * Takes a SearchActivity but keeps it as a plain Context for inflation, package-name checks
     * and service lookup.
     */
    public SearchTipsAdapter(ArrayList<AppInfo> arrayList, SearchActivity context, boolean longPressEnabled) {
        this.items = arrayList;
        this.context = context;
        this.vibrator = (Vibrator) context.getSystemService("vibrator");
        this.longPressEnabled = longPressEnabled;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchTipViewHolder viewHolder = (SearchTipViewHolder) holder;
        viewHolder.icon.setImageBitmap(items.get(position).iconBitmap);
        CharSequence title = items.get(position).title;
        viewHolder.title.setText(title);
        ActionClickListener listener = new ActionClickListener(4, this, viewHolder);
        // Listeners go on the icon button, so taps on the title alone trigger nothing.
        viewHolder.icon.setOnClickListener(listener);
        // Same rule as for recent apps: a package name containing "model" or the constructor flag
        // turns long press on for every row.
        if (context.getPackageName().contains("model") || longPressEnabled) {
            // The position is captured at bind time and used as the index into items when the icon
            // is pressed.
            viewHolder.icon.setOnLongClickListener(new SearchTipLongClick(this, viewHolder, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.search_tips_apps_item, parent, false);
        SearchTipViewHolder holder = new SearchTipViewHolder(inflate);
        holder.icon = (ImageButton) inflate.findViewById(R.id.icon);
        holder.title = (TextView) inflate.findViewById(R.id.title);
        return holder;
    }
}
