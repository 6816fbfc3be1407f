/*
 * Runnable that passes a screen-presented event to the LevelPlayBannerListener in the owner's c
 * field and then logs it. The field is read when the task runs, so a listener cleared before then
 * receives nothing and no log is written.
 */
package app.ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.gallerio.launcher.locker.LayoutHelper;

public final class BannerScreenPresentedAdInfoTask implements Runnable{

    public final com.ironsource.f1_2 owner;
    public final AdInfo adInfo;

    public BannerScreenPresentedAdInfoTask(com.ironsource.f1_2 owner, AdInfo adInfo){
        this.owner = owner;
        this.adInfo = adInfo;
    }


    @Override
    public void run() {
        LevelPlayBannerListener listener = owner.c;
        if (listener != null) {
            // A null adInfo falls back to owner.a, and the log repeats that choice so it records
            // what the listener got.
            AdInfo resolved = adInfo != null ? adInfo : owner.a;
            listener.onAdScreenPresented(resolved);
            LayoutHelper.appendAndLog(new StringBuilder("onAdScreenPresented() adInfo = "), adInfo != null ? adInfo : owner.a, IronLog.CALLBACK);
        }
    }
}
