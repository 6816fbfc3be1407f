// Stand-in for the Play Billing library: ProductDetails (R8 name o_2), the product id and the
// subscription offers (n_2).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {

    public final String c;
    public final List<n_2> h;

    public o_2(String productId, List<n_2> offers) {
        c = productId;
        h = new ArrayList<>(offers);
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + c + "', offers=" + h.size() + "}";
    }
}
