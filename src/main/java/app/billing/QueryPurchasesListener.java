/*
 * Handles the in-app product query reply from QueryPurchasesTask. It replaces mInAppPurchases with
 * the returned list under that list's lock, then forwards the reply to the task's listener.
 */
package app.billing;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.p_2;

import java.util.ArrayList;

public final class QueryPurchasesListener implements p_2 {

    public final QueryPurchasesTask mQueryTask;

    public QueryPurchasesListener(QueryPurchasesTask queryTask) {
        mQueryTask = queryTask;
    }

    @Override
    public final void b(i_2 billingResult, ArrayList queryPurchases) {
        int responseCode = billingResult.a;
        // A null list throws here, before the cache is touched.
        int size = queryPurchases.size();
        synchronized (mQueryTask.mBillingHelper.mInAppPurchases) {
            mQueryTask.mBillingHelper.mInAppPurchases.clear();
            mQueryTask.mBillingHelper.mInAppPurchases.addAll(queryPurchases);
        }
        mQueryTask.mListener.b(billingResult, queryPurchases);
    }
}
