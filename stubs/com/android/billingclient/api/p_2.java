// Stand-in for the Play Billing library: ProductDetailsResponseListener (R8 name p_2).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface p_2 {

    void b(i_2 billingResult, ArrayList productDetailsList);
}
