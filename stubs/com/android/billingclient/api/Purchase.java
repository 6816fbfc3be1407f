// Stand-in for the Play Billing library: Purchase, read from the purchase JSON (products and
// purchase state). The stand-in client never makes one; only a test's own call hands one in.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final JSONObject mJson;

    public Purchase(String originalJson) throws JSONException {
        mJson = new JSONObject(originalJson);
    }

    public ArrayList<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = mJson.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (mJson.has("productId")) {
            products.add(mJson.optString("productId"));
        }
        return products;
    }

    /** The JSON's state 0 is purchased and 4 pending. */
    public int getPurchaseState() {
        // Any code but 0 and 4, including a missing key, gives UNSPECIFIED_STATE here; the library
        // reports every code but 4 as PURCHASED.
        switch (mJson.optInt("purchaseState", 1)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }
}
