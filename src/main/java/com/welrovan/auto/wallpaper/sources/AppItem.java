package com.welrovan.auto.wallpaper.sources;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.gallery.GalleryArtSource;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.parallax.R;

import java.util.List;

/**
 * Observer of the stored sources for ChooseSourceFragment: builds its two items, "Featured art"
 * (online) first and "My photos" (gallery) second, from the stored rows or fresh ones, then
 * rebuilds the item views.
 */
final class AppItem implements Observer<List<Source>> {
    private final ChooseSourceFragment fragment;

    AppItem(ChooseSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Source> sources) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        fragment.items.clear();
        fragment.items.add(item(context, sources, FeaturedArtSource.class, "Featured art", R.drawable.source_featured_art));
        fragment.items.add(item(context, sources, GalleryArtSource.class, "My photos", R.drawable.source_gallery));
        fragment.rebuildItems();
    }

    private ChooseSourceFragment.SourceView item(Context context, List<Source> sources, Class<?> cls, String label, int icon) {
        ComponentName component = new ComponentName(context, cls);
        Source source = null;
        if (sources != null) {
            for (Source s : sources) {
                if (component.equals(s.componentName)) {
                    source = s;
                }
            }
        }
        if (source == null) {
            source = new Source(component);
            source.label = label;
        }
        ChooseSourceFragment.SourceView view = fragment.new SourceView();
        view.source = source;
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        view.icon = drawable == null ? null : drawable.mutate();
        return view;
    }
}
