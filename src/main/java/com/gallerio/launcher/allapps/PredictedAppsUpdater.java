/*
 * Runnable that pushes a new predicted-apps list into the all-apps container when it runs. It
 * first refreshes the container's most-used apps, then hands the list to the alphabetical apps
 * list. In horizontal-drawer mode it can also forward the list to the paged view. That forward
 * happens only when that view exists and suggestEnabled is true.
 */
package com.gallerio.launcher.allapps;

import com.gallerio.launcher.allapps.horizontal.AppsCustomizePagedView;

import java.util.ArrayList;

public final class PredictedAppsUpdater implements Runnable {
    public final AllAppsContainerView containerView;
    public final ArrayList predictedApps;
    public final boolean suggestEnabled;

    public PredictedAppsUpdater(AllAppsContainerView containerView, ArrayList predictedApps) {
        this.containerView = containerView;
        this.predictedApps = predictedApps;

        suggestEnabled = false;
    }

    @Override
    public final void run() {
        AllAppsContainerView containerView = this.containerView;
        // Most-used apps are refreshed before the predictions are stored, so both updates land in
        // the same run.
        containerView.updateMostApps();
        AlphabeticalAppsList mApps = containerView.mApps;
        mApps.setPredictedApps(predictedApps);
        // The drawer mode is a static flag on the container class, not per instance.
        if (AllAppsContainerView.mIsHorizontalDrawer) {
            AppsCustomizePagedView mAppsCustomizePagedView = containerView.mAppsCustomizePagedView;
            // The paged view may not exist, so both it and suggestEnabled must hold before
            // suggestions are forwarded.
            if (mAppsCustomizePagedView != null && suggestEnabled) {
                mAppsCustomizePagedView.updateSuggestAppInfos(mApps.getPredictedApps(), true);
            }
        }
    }

}
