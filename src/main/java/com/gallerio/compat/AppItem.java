/*
 * A pager adapter that hands out fragments from a plain list, so the page count and order are just
 * that list's size and order.
 */
package com.gallerio.compat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The pages of ParallaxWallpaperActivity's pager, one fragment each, in the order added. */
public final class AppItem extends FragmentPagerAdapter {
    /**
     * Raw list; getItem casts each entry to Fragment, so only fragments may go in.
     */
    public final ArrayList fragments = new ArrayList();

    public AppItem(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
