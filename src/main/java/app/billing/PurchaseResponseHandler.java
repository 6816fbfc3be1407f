/*
 * Receives the two asynchronous billing replies used by the launch and query tasks. a() handles
 * the sku-details reply from PurchaseLauncher's fallback: if the first returned details match the
 * requested sku, it builds and launches a flow with them, and every other outcome sends the
 * purchase-failure broadcast. b() handles the subscription product reply from QueryPurchasesTask.
 * It replaces mSubPurchases and then forwards the reply to the task's listener.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;

import java.util.ArrayList;

public final class PurchaseResponseHandler implements p_2, w_2
{
    /**
     * Task that issued the request. a() requires a PurchaseLauncher and b() a QueryPurchasesTask,
     * since each casts it without checking.
     */
    public final Runnable mCallback;

    public PurchaseResponseHandler(Runnable callback)
    {
        mCallback = callback;
    }

    @Override
    public void a(i_2 billingResult, ArrayList skuDetailsList)
    {
        int responseCode = billingResult.a;
        PurchaseLauncher launcher = (PurchaseLauncher) mCallback;
        // Only index 0 is examined. A nonzero code, a null or empty list, or a first entry for
        // another sku all fall through to the failure broadcast.
        if (responseCode == 0 && skuDetailsList != null && skuDetailsList.size() > 0)
        {
            u_2 skuDetails = (u_2) skuDetailsList.get(0);
            if (TextUtils.equals(launcher.mSku, skuDetails.a()))
            {
                // Same flow setup as PurchaseLauncher.run, with these details as the only entry.
                c_2 params = new c_2();
                e_2 extraParams = new e_2();
                extraParams.a = true;
                params.c = extraParams;
                ArrayList<u_2> skuDetailsParamsList = new ArrayList<>();
                skuDetailsParamsList.add(skuDetails);
                params.b = skuDetailsParamsList;

                BillingManager billingHelper = launcher.mBillingHelper;

                g flowParams = params.a();
                // A launch code of 0 returns silently; otherwise broadcast the failure, then
                // return so the fall-through broadcast below is not sent twice.
                if (billingHelper.mBillingClient.c(billingHelper.mContext, flowParams).a != 0) {
                    Intent intent = new Intent("com.welrovan.parallax.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.parallax");
                    launcher.mBillingHelper.mContext.sendBroadcast(intent);
                }
                return;
            }
        }

        Intent intent = new Intent("com.welrovan.parallax.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.parallax");
        launcher.mBillingHelper.mContext.sendBroadcast(intent);
    }

    @Override
    public void b(i_2 billingResult, ArrayList queryPurchases)
    {
        int responseCode = billingResult.a;
        int size = queryPurchases.size();
        // Clear and refill under the list's own lock so PurchaseLauncher never reads a partial
        // list; the listener is called after the lock is released.
        synchronized (((QueryPurchasesTask) mCallback).mBillingHelper.mSubPurchases) {
            ((QueryPurchasesTask) mCallback).mBillingHelper.mSubPurchases.clear();
            ((QueryPurchasesTask) mCallback).mBillingHelper.mSubPurchases.addAll(queryPurchases);
        }
        ((QueryPurchasesTask) mCallback).mListener.b(billingResult, queryPurchases);
    }
}
