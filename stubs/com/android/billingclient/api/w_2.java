// Stand-in for the Play Billing library: SkuDetailsResponseListener (R8 name w_2).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface w_2 {

    void a(i_2 billingResult, ArrayList skuDetailsList);
}
