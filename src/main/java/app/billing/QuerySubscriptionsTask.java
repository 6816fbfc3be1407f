/*
 * Queries sku details for a list of skus, always with type "subs", and passes the reply to
 * SkuDetailsHandler. That handler forwards the reply to mListener and caches the details.
 */
package app.billing;

import com.android.billingclient.api.v_2;
import com.android.billingclient.api.w_2;

import java.util.ArrayList;
import java.util.List;

public final class QuerySubscriptionsTask implements Runnable
{

    public final BillingManager mBillingHelper;
    public final List mSkus;
    public final String mSkuType;
    public final w_2 mListener;

    public QuerySubscriptionsTask(BillingManager billingHelper, ArrayList skuList, w_2 listener)
    {
        mBillingHelper = billingHelper;
        mSkus = skuList;
        // Fixed type, so SkuDetailsHandler always refreshes the subscription details cache for
        // this task.
        mSkuType = "subs";
        mListener = listener;
    }

    @Override
    public final void run()
    {
        // Copies the list so the request is unaffected by later changes to the caller's list.
        ArrayList skuList = new ArrayList<>(mSkus);

        com.android.billingclient.api.b billingClient = mBillingHelper.mBillingClient;
        String skuType = mSkuType;


        // mSkuType is set to "subs" in the constructor, so this branch does not throw for tasks
        // built here.
        if (skuType == null)
        {
            throw new IllegalArgumentException("SKU type must be set");
        } else
        {
            v_2 params = new v_2(0);

            params.b_3 = skuType;
            params.c = skuList;
            billingClient.f(params, new SkuDetailsHandler(this));
            return;
        }
    }
}
