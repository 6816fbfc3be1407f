/*
 * Two callbacks that a billing screen implements: set-up completion carries nothing, and purchase
 * updates arrive as an ArrayList of q_2.
 */
package app.billing;

import com.android.billingclient.api.q_2;

import java.util.ArrayList;

/**
 * What a billing screen is told by BillingManager: the client is set up, and the purchases it
 * found or a purchase flow returned.
 */
public interface BillingSetupListener {

    void onBillingClientSetupFinished();

    void onPurchasesUpdated(ArrayList<q_2> purchases);
}
