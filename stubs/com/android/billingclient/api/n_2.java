// Stand-in for the Play Billing library: ProductDetails.SubscriptionOfferDetails (R8 name n_2), the
// offer token and its pricing phases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class n_2 {

    /** The pricing phases of an offer; a lists them as l_2. */
    public static final class Phases {
        public final List<l_2> a;

        public Phases(List<l_2> phases) {
            a = new ArrayList<>(phases);
        }
    }

    public final String a;
    public final Phases b;

    public n_2(String offerToken, Phases phases) {
        a = offerToken;
        b = phases;
    }
}
