// Stand-in for the Play Billing library: BillingClient (R8 name b). There is no Play Store here:
// it connects at once, knows no products or skus (every query answers OK with an empty list),
// lists no purchases, and refuses every purchase flow, so the app stays "not purchased".
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class b {

    /** Told of purchases made through a flow (PurchasesUpdatedListener). */
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(i_2 billingResult, List<q_2> purchases);
    }

    /** Told when the connection is set up (BillingClientStateListener). */
    public interface StateListener {
        void onBillingSetupFinished(i_2 billingResult);

        void onBillingServiceDisconnected();
    }

    /** Told the purchases a query found (PurchasesResponseListener). */
    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(i_2 billingResult, List<q_2> purchases);
    }

    /** Where purchase updates go; c is the app's listener. */
    public static final class Broadcasts {
        public final PurchasesUpdatedListener c;

        Broadcasts(PurchasesUpdatedListener listener) {
            c = listener;
        }
    }

    public final Broadcasts d;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mConnected;

    /**
     * The context is not kept; the library's client binds to the Play Store service through it.
     */
    public b(Context context, PurchasesUpdatedListener listener) {
        d = new Broadcasts(listener);
    }

    public void startConnection(StateListener listener) {
        // Ready at once, before the posted setup callback runs; the library turns ready only after
        // the service binds, and may later call onBillingServiceDisconnected, which this stub
        // never does.
        mConnected = true;
        mMainHandler.post(() -> listener.onBillingSetupFinished(i0_2.OK));
    }

    public boolean isReady() {
        return mConnected;
    }

    public void endConnection() {
        mConnected = false;
    }

    private i_2 state() {
        return mConnected ? i0_2.OK : i0_2.SERVICE_DISCONNECTED;
    }

    /** isFeatureSupported: every feature is there while connected. */
    public i_2 a(String feature) {
        return state();
    }

    /** launchBillingFlow: nothing can be bought, so the flow is refused. */
    public i_2 c(Context context, g params) {
        return mConnected ? i0_2.ITEM_UNAVAILABLE : i0_2.SERVICE_DISCONNECTED;
    }

    /** queryProductDetailsAsync: no product is known. */
    public void d(Object params, p_2 listener) {
        i_2 result = state();
        mMainHandler.post(() -> listener.b(result, new ArrayList()));
    }

    /** querySkuDetailsAsync: no sku is known. */
    public void f(v_2 params, w_2 listener) {
        i_2 result = state();
        mMainHandler.post(() -> listener.a(result, new ArrayList()));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        i_2 result = state();
        mMainHandler.post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<>()));
    }

    /** Records a client event in the log. */
    public void l(g0_2 event) {
        Log.w("BillingClient", "billing event: " + event);
    }
}
