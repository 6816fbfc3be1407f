// Stand-in for the Taboola SDK: TBLClassicUnit, the view the news feed shows in. The stand-in has no
// feed: the view stays empty and every fetch or refresh ends, on the main thread, in the listener's
// onAdReceiveFail, so the app's "could not load" state shows.
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicUnit extends FrameLayout {

    private TBLClassicPage mPage;
    private String mPlacement;
    private TBLClassicListener mListener;

    public TBLClassicUnit(Context context) {
        super(context);
    }

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void attach(TBLClassicPage page, String placement, TBLClassicListener listener) {
        mPage = page;
        mPlacement = placement;
        mListener = listener;
    }

    public void fetchContent() {
        if (mPage == null) {
            throw new IllegalStateException("unit was not added to a page");
        }
        TBLClassicListener listener = mListener;
        if (listener != null) {
            post(() -> listener.onAdReceiveFail("No content for placement " + mPlacement));
        }
    }

    public void refresh() {
        fetchContent();
    }
}
