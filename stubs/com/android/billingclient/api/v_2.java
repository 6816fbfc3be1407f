// Stand-in for the Play Billing library: SkuDetailsParams (R8 name v_2), the sku type ("inapp" or
// "subs") and the skus to query.
package com.android.billingclient.api;

import java.util.List;

public final class v_2 {

    /** Variant of the params object, as the builder created it. */
    public final int a;
    public String b_3;
    public List c;

    public v_2(int variant) {
        a = variant;
    }
}
