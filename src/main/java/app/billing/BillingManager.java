/*
 * Keeps one connection in mBillingClient for a screen. The constructor connects, and on success
 * tells BillingSetupListener and lists the purchases already made. Other requests go through
 * executeServiceRequest, which connects first when needed. Purchase lists from queryPurchases land
 * in onPurchasesUpdated, which copies a successful list into mPurchases for the listener and
 * otherwise sends a failure broadcast.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.b;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.q_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the billing client of one screen: connects it, keeps the sku and product details the
 * query tasks fetch, lists the purchases and hands them to updatesListener.
 */
public class BillingManager implements b.PurchasesUpdatedListener {
    public final Context mContext;
    public final b mBillingClient;
    public final BillingSetupListener updatesListener;
    public boolean serviceConnected;
    // Sku details (u_2) by type, filled by SkuDetailsHandler.
    public final List mInAppSkuDetails = new ArrayList();
    public final List mSubSkuDetails = new ArrayList();
    // Product details (o_2) by type, filled by QueryPurchasesListener and PurchaseResponseHandler.
    public final List mInAppPurchases = new ArrayList();
    public final List mSubPurchases = new ArrayList();
    private final ArrayList<q_2> mPurchases = new ArrayList<>();

    public BillingManager(Context context, BillingSetupListener listener) {
        mContext = context;
        updatesListener = listener;
        mBillingClient = new b(context, this);
        // Once connected the listener is told, then the purchases already made are listed.
        startServiceConnection(() -> {
            updatesListener.onBillingClientSetupFinished();
            queryPurchases();
        });
    }

    public b getBillingClient() {
        return mBillingClient;
    }

    public boolean isServiceConnected() {
        return serviceConnected;
    }

    public void startServiceConnection(final Runnable task) {
        mBillingClient.startConnection(new b.StateListener() {
            @Override
            public void onBillingSetupFinished(i_2 billingResult) {
                // An a of zero counts as success. Any other result leaves the flag as it was and
                // drops the task.
                if (billingResult.a == 0) {
                    serviceConnected = true;
                    if (task != null) {
                        task.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The flag is only reset here. Nothing reconnects until the next
                // executeServiceRequest.
                serviceConnected = false;
            }
        });
    }

    /** Runs the request now when connected, otherwise after connecting. */
    public void executeServiceRequest(Runnable task) {
        if (serviceConnected) {
            task.run();
        } else {
            // Each call made while disconnected starts its own connection, and its task runs only
            // if that connection succeeds.
            startServiceConnection(task);
        }
    }

    /** Lists in-app purchases, and subscriptions where supported, then reports them together. */
    public void queryPurchases() {
        executeServiceRequest(() -> mBillingClient.queryPurchasesAsync("inapp", (result, inApp) -> {
            if (result.a != 0) {
                Log.w("BillingManager", "queryPurchases inapp: " + result);
                // A failed in-app query returns without reporting, so neither the listener nor the
                // fail broadcast hears of it.
                return;
            }
            final ArrayList<q_2> all = new ArrayList<>(inApp);
            if (mBillingClient.a("subscriptions").a != 0) {
                // Reported with the in-app result alone, so subscriptions are left out when that
                // check is non-zero.
                onPurchasesUpdated(result, all);
                return;
            }
            mBillingClient.queryPurchasesAsync("subs", (subResult, subs) -> {
                if (subResult.a == 0) {
                    all.addAll(subs);
                }
                // A failed subscription query still reports the in-app purchases, under the in-app
                // result.
                onPurchasesUpdated(result, all);
            });
        }));
    }

    @Override
    public void onPurchasesUpdated(i_2 billingResult, List<q_2> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            mPurchases.clear();
            mPurchases.addAll(purchases);
            // The listener receives mPurchases itself, which the next successful update clears and
            // refills.
            updatesListener.onPurchasesUpdated(mPurchases);
            return;
        }
        // Cancelled (1) or failed: the screen stops waiting for the flow.
        Log.w("BillingManager", "onPurchasesUpdated: " + billingResult);
        // The explicit package limits the broadcast to receivers in that one package. A null list
        // with a zero result also lands here.
        mContext.sendBroadcast(new Intent("com.welrovan.parallax.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.parallax"));
    }

    public void destroy() {
        // endConnection is only called on a ready client, but the flag is cleared either way.
        if (mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
        serviceConnected = false;
    }
}
