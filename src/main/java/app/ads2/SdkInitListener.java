/*
 * Marks IronSourceAdListener as initialized once the IronSource SDK finishes initializing.
 */
package app.ads2;

import com.ironsource.mediationsdk.sdk.InitializationListener;

public final class SdkInitListener implements InitializationListener {
    @Override
    public final void onInitializationComplete() {
        IronSourceAdListener.initialized = true;
    }
}
