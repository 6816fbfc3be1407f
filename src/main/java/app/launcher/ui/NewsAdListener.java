/*
 * Taboola listener that switches the news activity between its loading, failure and ad views. Each
 * override calls the superclass first. Success shows the ad unit, while failure shows failView and
 * makes the unit INVISIBLE so it keeps its space. The other overrides only delegate.
 */
package app.launcher.ui;

import android.view.View;

import com.gallerio.ad.NewsAdActivity;
import com.taboola.android.listeners.TBLClassicListener;

public final class NewsAdListener extends TBLClassicListener {
    public final NewsAdActivity activity;

    public NewsAdListener(NewsAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdReceiveFail(String s) {
        super.onAdReceiveFail(s);
        // Hiding the loading bar with GONE releases its layout space.
        activity.loadingBar.setVisibility(View.GONE);
        activity.failView.setVisibility(View.VISIBLE);
        activity.taboolaUnit.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        activity.loadingBar.setVisibility(View.GONE);
        activity.failView.setVisibility(View.GONE);
        activity.taboolaUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onEvent(int i, String s) {
        super.onEvent(i, s);
    }

    @Override
    public final boolean onItemClick(String s1, String s2, String s3, boolean b, String s4) {
        return super.onItemClick(s1, s2, s3, b, s4);
    }

    @Override
    public final void onResize(int i) {
        super.onResize(i);
    }

    @Override
    public final void onTaboolaWidgetOnTop() {
        super.onTaboolaWidgetOnTop();
    }

    @Override
    public final void onUpdateContentCompleted() {
        super.onUpdateContentCompleted();
    }
}
