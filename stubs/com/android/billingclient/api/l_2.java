// Stand-in for the Play Billing library: one pricing phase of a subscription offer (R8 name l_2);
// a is its formatted price.
package com.android.billingclient.api;

public final class l_2 {

    public final String a;

    public l_2(String formattedPrice) {
        a = formattedPrice;
    }
}
