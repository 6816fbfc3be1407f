// Stand-in for the Play Billing library: the extra flow parameters of BillingFlowParams (R8 name
// e_2); a marks them as set by the app.
package com.android.billingclient.api;

public final class e_2 {

    public boolean a;
}
