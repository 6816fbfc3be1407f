/*
 * Pager adapter over a fixed list of prebuilt page views. instantiateItem adds the view at a
 * position to the ViewPager and returns that view as the page key; isViewFromObject matches by
 * identity, and destroyItem removes the view. No state is saved or restored.
 */
package app.theme.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class ThemePagerAdapter extends PagerAdapter {

	public final ArrayList pages;

	public ThemePagerAdapter(ArrayList paramArrayList) {
		this.pages = paramArrayList;
	}

	@Override
	public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
			Object paramObject) {
		((ViewPager) paramViewGroup).removeView((View) pages.get(paramInt));
	}

	@Override
	public final int getCount() {
		return this.pages.size();
	}

	/**
	 * The container must be a ViewPager, because both this method and destroyItem cast it.
	 */
	@Override
	public final Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView((View) this.pages.get(paramInt));
		return this.pages.get(paramInt);
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public final void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View paramView) {
	}
}
