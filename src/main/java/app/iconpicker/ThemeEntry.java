/*
 * Adapter over a raw list of BindingIdLookup rows that inflates through the inflater held by the
 * shared LayoutIdLookup state. Row ids are plain positions, and getView reuses a recycled row
 * whenever the list view offers one.
 */
package app.iconpicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.parallax.R;

import java.util.ArrayList;

/**
 * Rows of the icon pack chooser dialog: each pack's icon and name.
 */
public final class ThemeEntry extends BaseAdapter {
    public final LayoutIdLookup lookup;
    public final Context context;
    public final ArrayList packs;

    public ThemeEntry(LayoutIdLookup lookup, Context context, ArrayList packs) {
        this.lookup = lookup;
        this.context = context;
        this.packs = packs;
    }

    @Override
    public int getCount() {
        return packs.size();
    }

    @Override
    public Object getItem(int position) {
        return packs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so the ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound rather than inflated again; item_icon_pack must contain
        // icon_pack_icon and icon_pack_name for the lookups below.
        View row = convertView != null ? convertView : lookup.inflater.inflate(R.layout.item_icon_pack, parent, false);
        BindingIdLookup pack = (BindingIdLookup) packs.get(position);
        ((ImageView) row.findViewById(R.id.icon_pack_icon)).setImageDrawable(pack.icon);
        ((TextView) row.findViewById(R.id.icon_pack_name)).setText(pack.name);
        return row;
    }
}
