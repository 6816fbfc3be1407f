/*
 * Queries product data for the given in-app and subscription skus and caches it on the billing
 * manager. Each non-empty sku list becomes one query with an entry per sku, typed "inapp" or
 * "subs". In-app replies go to QueryPurchasesListener and subscription replies to
 * PurchaseResponseHandler.b. Both replace the matching cached list and then call mListener. The
 * subscription query is issued only when the client's "subscriptions" check returns code 0.
 */
package app.billing;

import app.background.ColorTaskHolder;
import app.select.ItemSelectListener;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.p_2;

import java.util.ArrayList;
import java.util.List;

public final class QueryPurchasesTask implements Runnable {
    public final BillingManager mBillingHelper;
    public final List mInAppSkus;
    public final List mSubSkus;
    /**
     * Called once per issued query, after the matching cache has been replaced.
     */
    public final p_2 mListener;

    public QueryPurchasesTask(BillingManager billingHelper, ArrayList inAppSkus, p_2 listener, ArrayList subSkus) {
        mBillingHelper = billingHelper;
        mInAppSkus = inAppSkus;
        mListener = listener;
        mSubSkus = subSkus;
    }

    @Override
    public final void run() {
        // An empty list issues no query and leaves the corresponding cache and mListener
        // untouched.
        if (!mInAppSkus.isEmpty()) {
            List params = new ArrayList();
            int i = 0;
            while (i < mInAppSkus.size()) {
                ColorTaskHolder colorTaskHolder = new ColorTaskHolder(1);
                colorTaskHolder.second = "inapp";
                colorTaskHolder.first = (String) mInAppSkus.get(i);
                params.add(colorTaskHolder.build());
                i++;
            }

            a_2 accessibilityParams = new a_2();
            accessibilityParams.f(params);
            ItemSelectListener accessibilityDataBuilder =
                new ItemSelectListener(accessibilityParams);

            mBillingHelper.mBillingClient.d(accessibilityDataBuilder,
                new QueryPurchasesListener(this));
        }

        if (!mSubSkus.isEmpty()) {
            // When the check returns a nonzero code, the subscription skus are dropped and
            // mListener gets no subscription reply.
            boolean supportSub = mBillingHelper.mBillingClient.a("subscriptions").a == 0;
            if (supportSub) {
                List params = new ArrayList();
                int i = 0;
                while (i < mSubSkus.size()) {
                    ColorTaskHolder colorTaskHolder = new ColorTaskHolder(1);
                    colorTaskHolder.second = "subs";
                    colorTaskHolder.first = (String) mSubSkus.get(i);
                    params.add(colorTaskHolder.build());
                    ++i;
                }

                a_2 accessibilityParams = new a_2();
                accessibilityParams.f(params);
                ItemSelectListener accessibilityDataBuilder =
                    new ItemSelectListener(accessibilityParams);

                mBillingHelper.mBillingClient.d(accessibilityDataBuilder,
                    new PurchaseResponseHandler(this));
            }
        }
    }
}
