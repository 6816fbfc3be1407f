// Stand-in for the Play Billing library: the Purchase type under its R8 name q_2, whose a() lists
// the purchased products.
package com.android.billingclient.api;

import org.json.JSONException;

import java.util.List;

public class q_2 extends Purchase {

    public q_2(String originalJson) throws JSONException {
        super(originalJson);
    }

    public List<String> a() {
        return getProducts();
    }
}
