/*
 * Receives the sku-details reply for QuerySubscriptionsTask. It passes the reply to the task's
 * listener first, then replaces the cached details list that matches the task's type.
 */
package app.billing;

import android.text.TextUtils;

import app.wallpaper3.AppUtils;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.w_2;

import java.util.ArrayList;

public final class SkuDetailsHandler implements w_2
{
    public final QuerySubscriptionsTask mFetchTask;

    public SkuDetailsHandler(QuerySubscriptionsTask task)
    {
        mFetchTask = task;
    }

    @Override
    public final void a(i_2 billingResult, ArrayList skuDetailsList)
    {
        int responseCode = billingResult.a;
        mFetchTask.mListener.a(billingResult, skuDetailsList);
        // An empty reply leaves both cached lists unchanged, so earlier details stay usable by
        // PurchaseLauncher.
        if (AppUtils.isNotEmpty(skuDetailsList))
        {
            // Type "inapp" refreshes mInAppSkuDetails and "subs" refreshes mSubSkuDetails; any
            // other type caches nothing.
            if (TextUtils.equals(mFetchTask.mSkuType, "inapp"))
            {
                synchronized (mFetchTask.mBillingHelper.mInAppSkuDetails)
                {
                    mFetchTask.mBillingHelper.mInAppSkuDetails.clear();
                    mFetchTask.mBillingHelper.mInAppSkuDetails.addAll(skuDetailsList);
                }
            } else if (TextUtils.equals(mFetchTask.mSkuType, "subs"))
            {
                synchronized (mFetchTask.mBillingHelper.mSubSkuDetails)
                {
                    mFetchTask.mBillingHelper.mSubSkuDetails.clear();
                    mFetchTask.mBillingHelper.mSubSkuDetails.addAll(skuDetailsList);
                }
            }
        }
    }
}
