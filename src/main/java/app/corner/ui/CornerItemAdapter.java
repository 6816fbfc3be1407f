/*
 * Keeps one Boolean per corner name in checked, seeded from the saved selection and updated as
 * boxes are toggled. The list lives only in this adapter until another class saves it.
 */
package app.corner.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.welrovan.parallax.R;

import java.util.ArrayList;

/**
 * Rows of the "which corners" dialog: one check box per screen corner, starting from the saved
 * selection; SaveSelectionListener writes the flags back.
 */
public final class CornerItemAdapter extends BaseAdapter {
    public final Context context;
    public final String[] names;
    public final ArrayList<Boolean> checked = new ArrayList<>();

    public CornerItemAdapter(Context context) {
        this.context = context;
        names = context.getResources().getStringArray(R.array.corner_names);
        boolean[] saved = CornerOverlayManager.readSelection(PreferenceManager.getDefaultSharedPreferences(context));
        for (int i = 0; i < names.length; i++) {
            // readSelection always returns four flags, so any names past the fourth start checked.
            checked.add(i < saved.length ? saved[i] : true);
        }
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return checked.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when there is one; the root of item_corner_select must be a
        // CheckBox for this cast to work.
        CheckBox box = (CheckBox) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_corner_select, parent, false));
        // The old listener is removed first because a recycled box still carries its previous
        // row's listener, and setChecked would write this row's state into that row's slot.
        box.setOnCheckedChangeListener(null);
        box.setText(names[position]);
        box.setChecked(checked.get(position));
        // The listener captures this row's position, so each toggle updates only its own entry in
        // checked.
        box.setOnCheckedChangeListener((button, isChecked) -> checked.set(position, isChecked));
        return box;
    }
}
