/*
 * Binds recent apps to rows that show an icon bitmap and a title and attach a click listener for
 * each app. In some builds it also attaches RecentAppLongClick for the quick-action popup. The
 * vibrator, the shared Rect, the current popup and the long-press flag live here so that the
 * long-click handler can read and replace them.
 */
package launcher.cards;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.SidebarActionClickListener;

import com.gallerio.launcher.AppInfo;
import popup.QuickActionPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent-apps row. apps holds AppInfo entries, and a null list shows zero rows.
 */
public final class RecentAppsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List apps;
    public final Vibrator vibrator;
    public QuickActionPopup quickActionPopup;
    public boolean longPressEnabled = false;
    public final Rect visibleRect = new Rect();

    public RecentAppsAdapter(Context context, ArrayList arrayList, boolean longPressEnabled) {
        this.context = context;
        this.apps = arrayList;
        // Looks up the vibration service by name; the long-press handler uses it for a short buzz.
        this.vibrator = (Vibrator) context.getSystemService("vibrator");
        this.longPressEnabled = longPressEnabled;
    }

    @Override
    public final int getItemCount() {
        List list = this.apps;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentAppViewHolder viewHolder = (RecentAppViewHolder) holder;
        AppInfo appItem = (AppInfo) apps.get(position);
        viewHolder.icon.setImageBitmap(appItem.iconBitmap);
        CharSequence title = appItem.title;
        viewHolder.title.setText(title);
        viewHolder.itemView.setOnClickListener(new SidebarActionClickListener(4, this, appItem));
        // Long press is on when the package name contains "model" or the constructor flag is set.
        // Neither depends on the row, so either every row gets the listener or none does.
        if (context.getPackageName().contains("model") || longPressEnabled) {
            // The bound position is captured, so a later press reads whatever entry sits at that
            // index; the list must be rebound after it changes.
            viewHolder.itemView.setOnLongClickListener(new RecentAppLongClick(this, position, viewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.recent_apps_item, group, false);
        RecentAppViewHolder viewHolder = new RecentAppViewHolder(inflate);
        viewHolder.icon = (ImageView) inflate.findViewById(R.id.recent_app_icon);
        viewHolder.title = (TextView) inflate.findViewById(R.id.recent_app_title);
        return viewHolder;
    }
}
