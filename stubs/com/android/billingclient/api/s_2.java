// Stand-in for the Play Billing library: QueryProductDetailsParams.Product (R8 name s_2), made by
// the builder that holds its product id and type (app.background.ColorTaskHolder, kind 1).
package com.android.billingclient.api;

public final class s_2 {

    /** The builder this product was built from. */
    public final Object a;

    public s_2(Object builder) {
        a = builder;
    }
}
