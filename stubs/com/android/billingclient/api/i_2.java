// Stand-in for the Play Billing library: BillingResult (R8 name i_2), a response code (0 is OK)
// with its debug message.
package com.android.billingclient.api;

public final class i_2 {

    public final int a;
    public final String b;

    public i_2(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
