/*
 * Runnable that calls onBannerAdScreenPresented on the BannerListener in the owner's b field and
 * then logs the callback; when b is null at run time it does neither.
 */
package app.ads;

import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.BannerListener;

public final class BannerScreenPresentedListenerTask implements Runnable{

    public final com.ironsource.f1_2 owner;

    public BannerScreenPresentedListenerTask(com.ironsource.f1_2 owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        BannerListener listener = owner.b;
        if (listener != null) {
            listener.onBannerAdScreenPresented();
            IronLog.CALLBACK.info("onBannerAdScreenPresented()");
        }
    }
}
