// Stand-in for the Play Billing library: BillingFlowParams (R8 name g), what one purchase flow is
// for: product params or sku details.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class g {

    public final List productParams;
    public final List skuDetails;
    public final e_2 extra;

    g(List productParams, List skuDetails, e_2 extra) {
        this.productParams = productParams != null ? new ArrayList(productParams) : new ArrayList();
        this.skuDetails = skuDetails != null ? new ArrayList(skuDetails) : new ArrayList();
        this.extra = extra;
    }
}
