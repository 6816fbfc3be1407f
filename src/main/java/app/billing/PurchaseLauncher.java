/*
 * Starts a purchase flow for one sku on the billing manager's client and runs as a Runnable. When
 * the client's "fff" check returns a nonzero code, it looks up cached details for the sku and
 * launches with them. If no cached details match, it queries details for the sku and hands the
 * reply to PurchaseResponseHandler, which launches the flow. Otherwise it uses the product lists
 * filled by QueryPurchasesListener and PurchaseResponseHandler.b. When both lists are empty, it
 * first queries the sku and passes the flow builder and this launcher on through ProductParams. A
 * launch that returns a nonzero code sends the purchase-failure broadcast, scoped to this package.
 */
package app.billing;

import app.background.ColorTaskHolder;
import app.billing.params.ProductParams;
import app.wallpaper3.AppUtils;
import app.select.ItemSelectListener;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v_2;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseLauncher implements Runnable {
    /**
     * Shared billing state: the client, the context, and the cached detail and product lists, each
     * guarded by synchronizing on the list itself.
     */
    public final BillingManager mBillingHelper;
    public final String mSku;
    /**
     * In the product-list path only an exact "inapp" selects in-app, and any other value,
     * including null, is treated as "subs". In the details-query path a null value throws.
     */
    public final String mSkuType;

    public PurchaseLauncher(BillingManager billingHelper, String sku, String skuType) {
        mBillingHelper = billingHelper;
        mSku = sku;
        mSkuType = skuType;
    }

    @Override
    public final void run() {
        // Flow builder filled differently by each path; builder.a() turns it into the parameters
        // passed to the client's c() call.
        c_2 builder = new c_2();
        e_2 extraParams = new e_2();
        // The same extra-params setup is repeated in PurchaseResponseHandler, so both launch paths
        // build matching flows.
        extraParams.a = true;
        builder.c = extraParams;

        // A result code of 0 counts as supported; any other code takes the sku-details fallback
        // below.
        boolean featureSupported = mBillingHelper.mBillingClient.a("fff").a == 0;

        // Without the feature, fall back to the cached or queried sku details
        if (!featureSupported) {
            boolean hasStored = false;
            Intent intent;
            // The subscription cache takes precedence; the in-app cache is searched only when the
            // subscription cache is empty.
            if (mBillingHelper.mSubSkuDetails.size() > 0) {
                // SkuDetailsHandler clears and refills this list under the same monitor, so the
                // index loop never sees a half-replaced list.
                synchronized (mBillingHelper.mSubSkuDetails) {
                    int i = 0;
                    while (i < mBillingHelper.mSubSkuDetails.size()) {
                        // Compares each entry's a() value with mSku; the first match becomes the
                        // single flow entry.
                        if (TextUtils.equals(mSku, ((u_2) mBillingHelper.mSubSkuDetails.get(i)).a())) {
                            u_2 skuDetails = (u_2) mBillingHelper.mSubSkuDetails.get(i);
                            ArrayList paramsList = new ArrayList<>();
                            paramsList.add(skuDetails);
                            builder.b = paramsList;
                            hasStored = true;
                            break;
                        }
                        ++i;
                    }
                }
            } else if (mBillingHelper.mInAppSkuDetails.size() > 0) {
                synchronized (mBillingHelper.mInAppSkuDetails) {
                    int i = 0;
                    while (true) {
                        if (i < mBillingHelper.mInAppSkuDetails.size()) {
                            if (TextUtils.equals(mSku, ((u_2) mBillingHelper.mInAppSkuDetails.get(i)).a())) {
                                u_2 skuDetails = (u_2) mBillingHelper.mInAppSkuDetails.get(i);
                                ArrayList paramsList = new ArrayList<>();
                                paramsList.add(skuDetails);
                                builder.b = paramsList;
                                hasStored = true;
                                break;
                            }
                            ++i;
                        } else {
                            break;
                        }
                    }
                }
            }

            // A launch result of 0 ends here; any other code broadcasts the purchase failure to
            // this package only.
            if (hasStored) {
                BillingManager billingHelper = mBillingHelper;
                if (billingHelper.mBillingClient.c(billingHelper.mContext, builder.a()).a == 0) {
                    return;
                }
                intent = new Intent("com.welrovan.parallax.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.parallax");
                mBillingHelper.mContext.sendBroadcast(intent);
                return;
            }

            // With no cached match, query details for this sku alone and let
            // PurchaseResponseHandler launch the flow when they arrive.
            ArrayList ids = new ArrayList<>();
            ids.add(mSku);
            List skuList = new ArrayList<>(ids);

            String skuType = mSkuType;
            com.android.billingclient.api.b billingClient = mBillingHelper.mBillingClient;

            // mSkuType is not checked earlier, so a null type fails here with
            // IllegalArgumentException on the thread running this task.
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            } else {
                v_2 params = new v_2(0);

                params.b_3 = skuType;
                params.c = skuList;
                // The handler casts its callback back to PurchaseLauncher to read mSku and
                // mBillingHelper, so this must be the instance passed.
                billingClient.f(params, new PurchaseResponseHandler(this));
                return;
            }
        }

        // When neither product list holds anything yet, query this sku now; ProductParams receives
        // the builder and this launcher as the query's listener.
        if (mBillingHelper.mInAppPurchases.isEmpty() && mBillingHelper.mSubPurchases.isEmpty()) {
            ArrayList params = new ArrayList();
            ColorTaskHolder holder = new ColorTaskHolder(1);
            // Example: "inapp" queries type "inapp"; "subs", null or any other value queries
            // "subs".
            holder.second = TextUtils.equals("inapp", mSkuType) ? "inapp" : "subs";
            holder.first = mSku;
            params.add(holder.build());

            a_2 builder1 = new a_2();
            builder1.f(params);
            ItemSelectListener accessibilityDataBuilder = new ItemSelectListener(builder1);

            com.android.billingclient.api.b billingClient = mBillingHelper.mBillingClient;

            ProductParams listener = new ProductParams();
            listener.second = this;
            listener.first = builder;

            billingClient.d(accessibilityDataBuilder, listener);
        } else {
            if (TextUtils.equals(mSkuType, "inapp")) {
                int i = 0;
                while (true) {
                    if (i < mBillingHelper.mInAppPurchases.size()) {
                        // Field c of each cached product is compared with mSku; the first match
                        // becomes the only entry of builder.a.
                        String productId = ((o_2) mBillingHelper.mInAppPurchases.get(i)).c;
                        if (TextUtils.equals(mSku, productId)) {
                            ArrayList paramsList = new ArrayList();
                            ProductParams productParams = new ProductParams();
                            productParams.setProductDetails((o_2) mBillingHelper.mInAppPurchases.get(i));
                            ((o_2) mBillingHelper.mInAppPurchases.get(i)).toString();
                            paramsList.add(productParams.build());
                            builder.a = new ArrayList(paramsList);
                            break;
                        }

                        ++i;
                    } else {
                        break;
                    }
                }
            } else {
                int i = 0;
                while (i < mBillingHelper.mSubPurchases.size()) {

                    String productId = ((o_2) mBillingHelper.mSubPurchases.get(i)).c;

                    if (TextUtils.equals(mSku, productId)) {
                        ArrayList paramsList = new ArrayList();
                        ProductParams productParams = new ProductParams();
                        productParams.setProductDetails((o_2) mBillingHelper.mSubPurchases.get(i));
                        // For a subscription with offers, the first offer's token is attached, and
                        // an empty token aborts with IllegalArgumentException. A product with no
                        // offers is built without a token.
                        if (AppUtils.isNotEmpty(((o_2) mBillingHelper.mSubPurchases.get(i)).h)) {
                            String offerToken = ((n_2) ((o_2) mBillingHelper.mSubPurchases.get(i)).h.get(0)).a;
                            if (TextUtils.isEmpty(offerToken)) {
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }

                            productParams.second = offerToken;
                        }

                        ((o_2) mBillingHelper.mSubPurchases.get(i)).toString();
                        paramsList.add(productParams.build());
                        builder.a = new ArrayList(paramsList);
                        break;
                    }

                    ++i;
                }
            }

            // Reached for both types. A result code other than 0 sends the purchase-failure
            // broadcast to this package.
            BillingManager billingHelper = mBillingHelper;
            if (billingHelper.mBillingClient.c(billingHelper.mContext, builder.a()).a == 0) {
                return;
            }
            Intent intent = new Intent("com.welrovan.parallax.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.parallax");
            mBillingHelper.mContext.sendBroadcast(intent);
        }
    }
}
