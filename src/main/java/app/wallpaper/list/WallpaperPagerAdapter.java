/*
 * Pages over a list of prebuilt views, each page's key being the view itself, with optional titles
 * kept in a parallel list.
 */
package app.wallpaper.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class WallpaperPagerAdapter extends PagerAdapter {

    public final ArrayList views = new ArrayList();
    public final ArrayList titles = new ArrayList();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be shorter than views; pages past its end fall back to the base class title.
        if (titles.size() > position) {
            return (CharSequence) titles.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The prebuilt view is added to the pager and returned as the page key, which
        // isViewFromObject matches by identity; destroyItem removes it again by the same position.
        container.addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
