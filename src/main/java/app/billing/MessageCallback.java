/*
 * Contract for billing setup completion and purchase list updates.
 */
package app.billing;

import java.util.ArrayList;

public interface MessageCallback {
    void onBillingClientSetupFinished();

    void onPurchasesUpdated(ArrayList purchases);
}
