/*
 * Binds a list of labels to switch rows whose checked state lives in the private sidebar_pref
 * preference file. Each row writes back through a PrefCheckListener, and enabled gates input on
 * all switches.
 */
package app.sidebar;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import java.util.ArrayList;

public final class ConfigItemAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public boolean enabled = true;
    public final SharedPreferences prefs;

    public ConfigItemAdapter(ArrayList items, RecyclerView recyclerView) {
        this.items = items;
        this.prefs = recyclerView.getContext().getSharedPreferences("sidebar_pref", 0);
    }

    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Positions 0 to 3 have fixed keys and every later position shares load_news, so extra rows
     * toggle the same preference. Absent keys read as true.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SidebarItemHolder sidebarItemHolder = (SidebarItemHolder) viewHolder;
        String key = "showFavorites";
        if (i != 0) {
            if (i == 1) {
                key = "showMemoryClean";
            } else if (i == 2) {
                key = "showBatteryManage";
            } else if (i == 3) {
                key = "showStorageManage";
            } else {
                key = "load_news";
            }
        }
        sidebarItemHolder.switchView.setText((CharSequence) this.items.get(i));
        boolean checked = this.prefs.getBoolean(key, true);
        SwitchCompat switchCompat = sidebarItemHolder.switchView;
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not write the previous row's key.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(checked);
        // enabled is read only on bind, so changing it needs a rebind to take effect.
        switchCompat.setEnabled(this.enabled);
        switchCompat.setOnCheckedChangeListener(new PrefCheckListener(this, key));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SidebarItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.siderbar_configs_item, viewGroup, false));
    }
}
