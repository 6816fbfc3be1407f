/*
 * Acts both as the listener that receives product details and as the params of one product in a
 * purchase flow. The listener path finds the details that match the launcher's sku and wraps them
 * in a fresh instance. It then launches the flow and broadcasts a failure whenever no flow was
 * started.
 */
package app.billing.params;

import android.content.Intent;
import android.text.TextUtils;

import app.billing.PurchaseLauncher;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p_2;

import java.util.ArrayList;

/**
 * Two roles, as PurchaseLauncher uses it. As the answer to a product query, first is the flow
 * builder (c_2) and second the PurchaseLauncher: the flow for the launcher's sku is launched once
 * its details arrive. As the params of one product in a flow, first is the product details (o_2)
 * and second the offer token of a subscription.
 */
public final class ProductParams implements p_2 {
    public Object first;
    public Object second;

    public void setProductDetails(o_2 productDetails) {
        first = productDetails;
    }

    /**
     * Checks only that first holds an o_2; second may stay null when the product has no h entries,
     * as happens in the listener below.
     */
    public ProductParams build() {
        if (!(first instanceof o_2)) {
            throw new IllegalStateException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        return this;
    }

    @Override
    public void b(i_2 billingResult, ArrayList productDetailsList) {
        PurchaseLauncher launcher = (PurchaseLauncher) second;
        c_2 builder = (c_2) first;
        // If the result's a is not 0 or the list is null, control falls straight through to the
        // failure broadcast.
        if (billingResult.a == 0 && productDetailsList != null) {
            for (Object item : productDetailsList) {
                o_2 details = (o_2) item;
                if (!TextUtils.equals(launcher.mSku, details.c)) {
                    continue;
                }
                ProductParams params = new ProductParams();
                params.setProductDetails(details);
                // Takes a from the first entry of h only when h has entries; otherwise second
                // stays null.
                if (!details.h.isEmpty()) {
                    params.second = ((n_2) details.h.get(0)).a;
                }
                ArrayList paramsList = new ArrayList();
                paramsList.add(params.build());
                builder.a = paramsList;
                // A launch whose result has an a of 0 returns without broadcasting. Any other code
                // breaks out of the loop, so only the first matching details are ever tried.
                if (launcher.mBillingHelper.mBillingClient.c(launcher.mBillingHelper.mContext, builder.a()).a == 0) {
                    return;
                }
                break;
            }
        }
        launcher.mBillingHelper.mContext.sendBroadcast(new Intent("com.welrovan.parallax.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.parallax"));
    }
}
