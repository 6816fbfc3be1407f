// Replacement of androidx.viewpager.widget.PagerAdapter: supplies the pages of a ViewPager - makes the page object
// for a position (usually adding its view to the pager), destroys it when it leaves the offscreen window, and says
// which child view shows which page object.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Called before the pager adds or removes pages. */
    public void startUpdate(ViewGroup container) {
        startUpdate((View) container);
    }

    /** Older form of startUpdate; subclasses override one of the two. */
    public void startUpdate(View container) {
        // No preparation is needed unless a subclass wants it.
    }

    /** Makes the page for the position; subclasses override this or the older View form. */
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    /** Older form of instantiateItem; subclasses override one of the two. */
    public Object instantiateItem(View container, int position) {
        return instantiateItem((ViewGroup) container, position);
    }

    /** Removes the page; by default the page object is taken to be the view the pager shows. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The library's PagerAdapter throws UnsupportedOperationException unless destroyItem is
        // overridden; this stub removes a View page object that is still a child of the container.
        if (object instanceof View && ((View) object).getParent() == container) {
            container.removeView((View) object);
        }
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** State of the pages to keep across a restart; this adapter keeps none. */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
        // Nothing was saved, so nothing to restore unless a subclass saves state.
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
