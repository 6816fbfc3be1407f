/*
 * The three callbacks switch visibility among a progress bar, a fallback news container and the
 * unit itself. Resizing reuses the same layout params object on every call.
 */
package s1;

import android.view.View;
import android.view.ViewGroup;

import com.taboola.android.listeners.TBLClassicListener;

import app.binding2.TaboolaNewsBinding;

/**
 * Listener of the search screen's news unit: shows the unit when content arrives, the failure
 * view when it does not, and takes the height the unit asks for.
 */
public final class TaboolaUnitCallback extends TBLClassicListener {
    public final TaboolaNewsBinding binding;
    public final ViewGroup.LayoutParams layoutParams;

    public TaboolaUnitCallback(TaboolaNewsBinding binding, ViewGroup.LayoutParams layoutParams) {
        this.binding = binding;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAdReceiveSuccess() {
        binding.progressBar.setVisibility(View.GONE);
        // INVISIBLE keeps the fallback container's layout space while the unit is shown.
        binding.newsContainer.setVisibility(View.INVISIBLE);
        binding.taboolaUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdReceiveFail(String error) {
        // -1 makes the next visit fetch again.
        binding.taboolaView.lastRefreshTime = -1;
        binding.progressBar.setVisibility(View.GONE);
        binding.taboolaUnit.setVisibility(View.INVISIBLE);
        binding.newsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResize(int height) {
        // The height is written into the shared params and the params are set again, which
        // requests a new layout for the unit.
        layoutParams.height = height;
        binding.taboolaView.setLayoutParams(layoutParams);
    }
}
