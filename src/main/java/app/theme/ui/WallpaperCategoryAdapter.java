/*
 * Binds parallel arrays of category images and names to grid cells. It loads each drawable
 * resource id through Glide and sets the matching name on a text view in the same cell.
 */
package app.theme.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.parallax.R;

public final class WallpaperCategoryAdapter extends BaseAdapter {

    /**
     * Parallel to names: position i uses picIds[i] and names[i]. The length of picIds sets the
     * count, so names must be at least as long.
     */
    public int[] picIds;
    public String[] names;
    public int itemHeight;

    public LayoutInflater inflater;
    public Context context;
    @Override
    public int getCount() {
        return picIds != null ? picIds.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return picIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View _view = view;
        if (_view == null) {
            _view = inflater.inflate(R.layout.wallpaper_category_view_item, parent, false);
            // Height is set only when a cell is inflated, so recycled cells keep the height they
            // were created with.
            _view.getLayoutParams().height = itemHeight;
        }

        final ImageView imageView = _view.findViewById(R.id.wallpaper_category_pic);
        TextView textView = _view.findViewById(R.id.wallpaper_category_name);

        Glide.with(context).load(picIds[position]).into(imageView);

        textView.setText(names[position]);
        // The cell's tag is its category name, replaced on each bind when the cell is recycled.
        _view.setTag(names[position]);
        return _view;
    }
}
