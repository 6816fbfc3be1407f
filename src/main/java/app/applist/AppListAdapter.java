/*
 * Feeds the activity's apps list into a RecyclerView, one row per app showing its title, icon and
 * a check mark. Each bound row builds a ComponentKey from the entry's component and user. The
 * check is set if the activity's selectedKeys holds that key, and the key goes to an
 * ItemClickListener for taps. Rows are inflated through data binding, and the binding is stored on
 * the holder so binding can reach the row's views.
 */
package app.applist;

import android.content.ComponentName;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.UserWrapper;

import com.welrovan.parallax.R;
import com.gallerio.launcher.ChoseAppsActivity;
import com.gallerio.launcher.util.ComponentKey;

import app.freestyle.ItemClickListener;

import app.binding.AppItemBinding;

import app.model.index.AppEntry;

import java.util.ArrayList;

public final class AppListAdapter extends RecyclerView.Adapter {
    public final ChoseAppsActivity activity;

    public AppListAdapter(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        ArrayList values = activity.apps;
        // A null list counts as empty, so the adapter can be attached before any apps are loaded.
        return values != null ? values.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id, so ids follow list order rather than the app
        // itself.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appHolder = (AppViewHolder) holder;
        ChoseAppsActivity activity = this.activity;
        AppEntry entry = (AppEntry) activity.apps.get(position);
        appHolder.binding.appName.setText(entry.title);
        appHolder.binding.icon.setImageBitmap(entry.icon);
        UserWrapper userWrapper = UserWrapper.of(entry.user);
        ComponentName componentName = entry.component;
        ComponentKey key = new ComponentKey(componentName, userWrapper.userHandle);
        appHolder.binding.mark.setChecked(activity.selectedKeys.contains(key));
        appHolder.itemView.setOnClickListener(new ItemClickListener(this, appHolder, key, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppItemBinding binding = (AppItemBinding) DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.lib_applist_item_layout, parent, false);
        AppViewHolder holder = new AppViewHolder(binding.getRoot());
        holder.binding = binding;
        return holder;
    }
}
