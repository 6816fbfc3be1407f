/*
 * Runnable that routes a failure message to the listener for its ad type. Rewarded video,
 * interstitial and banner failures go to the w2_2 from webController.a(adType). Offerwall and
 * offerwall-credit failures go to webController.y; any other type is ignored.
 */
package app.controller;

import android.text.TextUtils;

import com.ironsource.h6_2;
import com.ironsource.j3_2;
import com.ironsource.w2_2;

import java.util.Objects;

public final class ErrorCallbackTask implements Runnable {

	public final j3_2 loadResult;
	public final String message;
	public final h6_2.e_2 adType;
	public final com.ironsource.sdk.controller.t_2 webController;

	public ErrorCallbackTask(
		com.ironsource.sdk.controller.t_2 webController, h6_2.e_2 adType, j3_2 loadResult, String message
	) {
		this.webController = webController;
		this.adType = adType;
		this.loadResult = loadResult;
		this.message = message;
	}

	@Override
	public void run() {
		if (h6_2.e_2.RewardedVideo == this.adType || h6_2.e_2.Interstitial == this.adType || h6_2.e_2.Banner == this.adType) {
			w2_2 adFactory;

			// Needs a non-null loadResult with a non-empty h(), whose value is passed on with the
			// message; otherwise nothing is reported.
			if (this.loadResult != null) {
				if (TextUtils.isEmpty(this.loadResult.h()) == false) {
					adFactory = this.webController.a(this.adType);
					String str = this.webController.b;

					Objects.toString(this.adType);

					if (adFactory != null) {
						adFactory.a(this.adType, this.loadResult.h(), this.message);
					}
				}
			}
		} else if (h6_2.e_2.OfferWall == this.adType) {
			this.webController.y.onOfferwallInitFail(this.message);
		} else if (h6_2.e_2.OfferWallCredits == this.adType) {
			this.webController.y.onGetOWCreditsFailed(this.message);
		}
	}
}
