// Stand-in for the Play Billing library: SkuDetails (R8 name u_2), the JSON the store sent for one
// sku; a() is its product id.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class u_2 {

    public final JSONObject b;

    public u_2(String json) throws JSONException {
        // The library throws when productId is empty; this does not.
        b = new JSONObject(json);
    }

    public String a() {
        return b.optString("productId");
    }
}
