/*
 * Switches a news card between its error and content views when the Taboola unit reports whether
 * content arrived; the remaining callbacks only forward to the base listener. The holder's four
 * views must be assigned before either result arrives.
 */
package ui.sidebar;

import com.taboola.android.listeners.TBLClassicListener;

public final class TaboolaUnitListener extends TBLClassicListener {
    public final NewsCardHolder holder;

    public TaboolaUnitListener(NewsCardHolder newsHolder) {
        this.holder = newsHolder;
    }

    @Override 
    public final void onAdReceiveFail(String str) {
        super.onAdReceiveFail(str);
        NewsCardHolder newsHolder = this.holder;
        newsHolder.retryTime = -1L;
        // 8, 0 and 4 are View.GONE, VISIBLE and INVISIBLE; the failed unit is made invisible
        // rather than gone, so it keeps its layout space.
        newsHolder.loadingBar.setVisibility(8);
        newsHolder.scrollView.setVisibility(8);
        newsHolder.errorView.setVisibility(0);
        newsHolder.taboolaUnit.setVisibility(4);
    }

    @Override 
    public final void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        NewsCardHolder newsHolder = this.holder;
        // Success reverses the failure state but leaves retryTime as it was.
        newsHolder.loadingBar.setVisibility(8);
        newsHolder.errorView.setVisibility(8);
        newsHolder.scrollView.setVisibility(0);
        newsHolder.taboolaUnit.setVisibility(0);
    }

    @Override 
    public final void onEvent(int i, String str) {
        super.onEvent(i, str);
    }

    @Override 
    public final boolean onItemClick(String str, String str2, String str3, boolean z, String str4) {
        return super.onItemClick(str, str2, str3, z, str4);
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
