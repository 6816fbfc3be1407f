/*
 * Captures the entry and view holder at bind time, so a click changes exactly that entry and the
 * icon of the holder it was bound with.
 */
package app.listener;

import android.view.View;

import app.model.index.AppEntry;
import app.select.AppItemHolder;
import app.select.AppListAdapter;

import com.welrovan.parallax.R;

/**
 * A click on a cell of the app picker's list (kind 1): flips the entry's check, shows it on the
 * cell and lets the title count it.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppEntry entry;
    public final AppItemHolder holder;
    public final int kind;

    public ItemClickListener(AppListAdapter adapter, AppEntry entry, AppItemHolder holder, int kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        entry.flagged = !entry.flagged;
        // The icon follows the new flag: a flagged entry shows app_check, any other shows
        // app_uncheck.
        holder.checkImage.setImageResource(entry.flagged ? R.drawable.app_check : R.drawable.app_uncheck);
        // With no listener set, the toggle still happens but nothing is told about it.
        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged();
        }
    }
}
