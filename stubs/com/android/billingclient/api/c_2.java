// Stand-in for the Play Billing library: BillingFlowParams.Builder (R8 name c_2); a holds product
// params, b sku details, c the extra params, and a() builds the params.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class c_2 {

    public ArrayList a;
    public ArrayList b;
    public e_2 c;

    public g a() {
        if ((a == null || a.isEmpty()) && (b == null || b.isEmpty())) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return new g(a, b, c);
    }
}
