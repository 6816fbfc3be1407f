package app.billing;

import java.util.ArrayList;

/**
 * What a billing screen is told by BillingManager: the client is set up, and the purchases it
 * found or a purchase flow returned.
 */
public interface BillingSetupListener {

    void onBillingClientSetupFinished();

    void onPurchasesUpdated(ArrayList purchases);
}
