// Stand-in for the Taboola SDK: TBLClassicPage, one page of the feed that units are added to.
package com.taboola.android;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {

    private final String mPageUrl;
    private final String mPageType;

    TBLClassicPage(String pageUrl, String pageType) {
        mPageUrl = pageUrl;
        mPageType = pageType;
    }

    /** Ties the unit to this page; the unit tells listener how its fetches end. */
    public TBLClassicUnit addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType, TBLClassicListener listener) {
        // Here mode and placementType are ignored, while the Taboola SDK uses mode to pick the
        // unit's layout.
        unit.attach(this, placement, listener);
        return unit;
    }

    @Override
    public String toString() {
        return mPageType + " " + mPageUrl;
    }
}
