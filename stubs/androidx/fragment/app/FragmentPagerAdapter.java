// Replacement of androidx.fragment FragmentPagerAdapter: a PagerAdapter whose pages are fragments,
// added once to the pager (tagged by pager id and item id) and kept in the FragmentManager; a page
// leaving the pager only takes its view out, and coming back puts the same view in again.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment == null) {
            fragment = getItem(position);
            mFragmentManager.beginTransaction().add(container.getId(), fragment, name).commitNow();
        } else if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page's view leaves the container here, and the fragment stays added; androidx
        // detaches the fragment in destroyItem, so its view is destroyed and later rebuilt.
        View view = ((Fragment) object).getView();
        if (view != null && view.getParent() == container) container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
