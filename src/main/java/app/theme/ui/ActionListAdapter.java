/*
 * Backs a list dialog with plain strings. Each row is inflated from list_dialog_item once and then
 * reused, and it shows the string at its position. That same string is stored as the row's view
 * tag. The context and items fields are set from outside and must be assigned before the list asks
 * for data.
 */
package app.theme.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.parallax.R;

import java.util.List;

public final class ActionListAdapter extends BaseAdapter {
    public Context context;
    public List items;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row index also serves as the item id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        View convertView = view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            int layoutResID = R.layout.list_dialog_item;
            // Inflating with a null root means the row's root layout params from XML are not
            // applied.
            convertView = inflater.inflate(layoutResID, null);
        }
        String item = (String) this.items.get(i);
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(item);
        // The tag carries the shown string, so the value can be read back from the row view alone.
        convertView.setTag(item);
        return convertView;
    }
}
