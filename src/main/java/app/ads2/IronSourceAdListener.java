/*
 * Bridges the IronSource mediation SDK to the app: one shared instance receives interstitial,
 * offerwall and rewarded video callbacks, and a static helper shows an interstitial on request.
 * The `initialized` flag is the shared state, written by SdkInitListener once the SDK reports that
 * it is ready and read by showInterstitialIfReady before it shows anything. After an interstitial
 * closes, onAdClosed loads the next one, so the following show request can succeed. Almost every
 * other callback has an empty body or discards its argument.
 */
package app.ads2;

import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.Objects;

public final class IronSourceAdListener implements LevelPlayInterstitialListener, OfferwallListener, LevelPlayRewardedVideoListener {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    public static IronSourceAdListener instance;
    /**
     * Set to true by SdkInitListener.onInitializationComplete and never cleared here, so
     * interstitials can be shown only after that callback.
     */
    public static boolean initialized;

    /**
     * Shows an interstitial only when three checks all pass: the SDK is initialized, an
     * interstitial is loaded, and the default placement is not capped. If any check fails it
     * returns without loading or queueing an ad.
     */
    public static void showInterstitialIfReady() {
        if (initialized) {
            IronSource.isInterstitialPlacementCapped(null);
            if (IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(null)) {
                if (TextUtils.isEmpty(null)) {
                    IronSource.showInterstitial();
                } else {
                    IronSource.showInterstitial((String) null);
                }
            }
        }
    }

    public static IronSourceAdListener getInstance() {
        if (instance == null) {
            instance = new IronSourceAdListener();
        }
        return instance;
    }

    @Override
    public final void onAdReady(final AdInfo adInfo) {  }

    @Override
    public final void onAdLoadFailed(final IronSourceError ironSourceError) {
        Objects.toString(ironSourceError);
    }

    @Override
    public final void onAdOpened(final AdInfo adInfo) {  }

    @Override
    public final void onAdShowSucceeded(final AdInfo adInfo) {  }

    @Override
    public final void onAdShowFailed(final IronSourceError ironSourceError, final AdInfo adInfo) {  }

    @Override
    public final void onAdClicked(final AdInfo adInfo) {  }

    @Override
    public final void onAdClicked(final Placement placement, final AdInfo adInfo) {  }

    @Override
    public final void onAdRewarded(final Placement placement, final AdInfo adInfo) {
        Objects.toString(placement);
    }

    /**
     * Reloads only after an interstitial closes, so a later showInterstitialIfReady call can find
     * one ready. The ad unit is compared with the INTERSTITIAL enum name, so rewarded video closes
     * are ignored, and nothing loads when an interstitial is already ready.
     */
    @Override
    public final void onAdClosed(final AdInfo adInfo) {
        if (adInfo != null && TextUtils.equals(adInfo.getAdUnit(), IronSource.AD_UNIT.INTERSTITIAL.name())) {
            if (!IronSource.isInterstitialReady()) {
                IronSource.loadInterstitial();
            }
        }
    }

    @Override
    public final void onAdAvailable(final AdInfo adInfo) {  }

    @Override
    public final void onAdUnavailable() {  }

    @Override
    public final void onOfferwallOpened() {  }

    @Override
    public final void onOfferwallShowFailed(final IronSourceError ironSourceError) {
        Objects.toString(ironSourceError);
    }

    /**
     * Returns false for every credit notification; credits are not counted or stored here.
     */
    @Override
    public final boolean onOfferwallAdCredited(final int credits, final int totalCredits, final boolean totalCreditsFlag) {
        return false;
    }

    @Override
    public final void onGetOfferwallCreditsFailed(final IronSourceError ironSourceError) {
        Objects.toString(ironSourceError);
    }

    @Override
    public final void onOfferwallAvailable(final boolean available) {  }

    @Override
    public final void onOfferwallClosed() {  }
}
