/*
 * Feeds a grid of themes. Each cell shows a preview loaded with Glide, the name, an optional prime
 * badge, and a like count with a heart. The cell size is computed once, from the shorter screen
 * side and the column count. On each bind the stored like count and flag are read through
 * ThemeIconManager into the shared likeNum and liked fields, the count is corrected if it has
 * drifted from the item, and a ThemeLikeListener is attached to toggle them on tap. release()
 * drops the context, inflater, items and cache, after which getCount reports zero.
 */
package app.theme.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import app.preview2.PlaceholderDrawable;
import model.ThemeItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.SidebarItemClickListener;
import com.welrovan.theme.ThemeIconManager;
import com.welrovan.theme.store.ThemeTabActivity;

import java.util.ArrayList;
import java.util.List;

public final class ThemeGridAdapter2 extends BaseAdapter {

    public Context context;

    /**
     * Holds at most 20 entries, since LruCache's default entry size is one; it is emptied in
     * release.
     */
    public final LruCache imageCache;

    public List themes;

    public LayoutInflater inflater;
    public final int itemHeight;
    public final int itemWidth;
    public final PlaceholderDrawable placeholder;

    /**
     * Scratch values shared by every cell and by each ThemeLikeListener; they hold the values of
     * the cell bound or clicked last, not per-item values.
     */
    public int likeNum;
    public boolean liked;

    public ThemeGridAdapter2(Context context, ArrayList themes) {
        this.context = context;
        this.placeholder = new PlaceholderDrawable(context);
        if (ThemeTabActivity.resourcesEnabled) {
            Resources resources = this.context.getResources();
        }

        this.imageCache = new LruCache(20);
        this.themes = themes;
        int columns = this.context.getResources().getInteger(R.integer.theme_grid_columns_online);
        // Using the shorter side gives the same cell size in portrait and landscape.
        int minSide = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        // 12dp gap between and around the columns
        int spacing = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
        // With minSide 1080, 3 columns and density 3, spacing is 36 and the width is (1080 -
        // 4*36)/3 = 312; the height equals the width, so cells are square.
        this.itemWidth = (minSide - (columns + 1) * spacing) / columns;
        this.itemHeight = (int) ((float) this.itemWidth * 1.0F);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is cleared in place, so the list passed to the constructor is emptied too; each
     * ThemeItem is released before the clear.
     */
    public final void release() {
        this.context = null;
        this.inflater = null;

        for (Object theme : themes) {
            ((ThemeItem) theme).release();
        }
        themes.clear();
        themes = null;

        if (this.imageCache != null) {
            this.imageCache.evictAll();
        }

    }

    @Override
    public final int getCount() {
        List list = this.themes;
        // themes is null after release, so the grid sees an empty list.
        return list != null ? list.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        List list = this.themes;
        ThemeItem theme = (ThemeItem) list.get(position);
        return theme;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int likeDiff;
        // A layout is inflated only when no recycled cell is given; its child views are looked up
        // again on every bind.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.theme_latest_view_item, parent, false);
        }

        ThemeItem theme = (ThemeItem) themes.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.theme_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
        ImageView primeIconView = (ImageView) convertView.findViewById(R.id.prime_icon);
        if (primeIconView != null) {
            primeIconView.setVisibility(!theme.isPrime ? View.GONE : View.VISIBLE);
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new SidebarItemClickListener(4, this, theme));
        ImageView likeIconView = (ImageView) convertView.findViewById(R.id.theme_like_icon);
        TextView likeNumView = (TextView) convertView.findViewById(R.id.theme_like_num);
        LinearLayout likeLayout = (LinearLayout) convertView.findViewById(R.id.theme_like);

        // With no preview URL no image load starts for this cell.
        if (!TextUtils.isEmpty(theme.previewUrl)) {
            (Glide.with(this.context).load(theme.previewUrl).placeholder(this.placeholder).priority(Priority.HIGH)).into(imageView);
        }

        nameView.setText(theme.name);
        likeNum = ThemeIconManager.getThemeLikeNum(this.context, theme.likeCount, theme.name);
        liked = ThemeIconManager.getThemeIsLike(this.context, theme.name);
        // The stored count is kept only if it equals the item's count or is one more. With an item
        // count of 10, a stored 11 is kept, but a stored 13 or 9 is reset to 10 and written back.
        likeDiff = this.likeNum - theme.likeCount;
        if (likeDiff > 1 || likeDiff < 0) {
            this.likeNum = theme.likeCount;
            ThemeIconManager.setThemeLikeNum(this.context, theme.likeCount, theme.name);
        }

        likeNumView.setText(this.likeNum + "");
        // The item takes the stored flag, so its liked field follows storage after each bind.
        theme.liked = this.liked;
        if (this.liked) {
            likeIconView.setImageResource(R.drawable.ic_love_selected);
        } else {
            likeIconView.setImageResource(R.drawable.ic_love);
        }

        // A new listener on each bind, because it captures this row's item and views.
        likeLayout.setOnClickListener(new ThemeLikeListener(this, theme, likeNumView, likeIconView));
        convertView.setTag(theme);
        return convertView;
    }

}
