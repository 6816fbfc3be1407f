/*
 * Feeds a view of theme categories from two parallel arrays. icons gives each row's drawable
 * resource and names gives its label, which is also stored as the row's view tag. The count
 * follows icons alone, so names must be at least as long. All four fields are assigned from
 * outside before use.
 */
package app.theme.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.parallax.R;

public final class ThemeCategoryAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public int[] icons;
    public String[] names;

    @Override
    public final int getCount() {
        int[] iArr = this.icons;
        // A null icons array reports zero rows rather than throwing.
        return iArr != null ? iArr.length : 0;
    }

    @Override
    public final Object getItem(int i) {
        // Returns the icon resource id boxed as an Integer, not the category name.
        return this.icons[i];
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        View view2 = view;
        if (view2 == null) {
            LayoutInflater layoutInflater = this.inflater;
            int layoutResID = R.layout.theme_category_view_item;
            // Inflating against the parent without attaching keeps the item's layout params from
            // XML.
            view2 = layoutInflater.inflate(layoutResID, parent, false);
        }
        ImageView imageView = (ImageView) view2.findViewById(R.id.theme_category_pic);
        TextView textView = (TextView) view2.findViewById(R.id.theme_category_name);
        imageView.setImageResource(this.icons[i]);
        String str = this.names[i];
        textView.setText(str);
        String str2 = this.names[i];
        view2.setTag(str2);
        return view2;
    }
}
