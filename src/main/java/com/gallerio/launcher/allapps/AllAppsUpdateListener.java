/*
 * Forwards app-store update notifications to the horizontal drawer's paged view. Each update first
 * flags that view's data as not ready, then calls its onAppUpdate refresh.
 */
package com.gallerio.launcher.allapps;

public final class AllAppsUpdateListener implements AllAppsStore.OnUpdateListener {
    public final AllAppsContainerView containerView;

    public AllAppsUpdateListener(AllAppsContainerView containerView) {
        this.containerView = containerView;
    }

    /**
     * Marks the horizontal drawer's data as not ready and refreshes it.
     */
    @Override
    public final void onAppsUpdated() {
        AllAppsContainerView containerView = this.containerView;
        containerView.mAppsCustomizePagedView.setDataIsNotReady();
        containerView.mAppsCustomizePagedView.onAppUpdate();
    }
}
