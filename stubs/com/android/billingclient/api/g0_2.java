// Stand-in for the Play Billing library: a client log event (R8 name g0_2) naming the failure
// reason, the operation and the result, as BillingClient.l records it.
package com.android.billingclient.api;

public final class g0_2 {

    public final int reason;
    public final int operation;
    public final i_2 result;

    private g0_2(int reason, int operation, i_2 result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static g0_2 a(int reason, int operation, i_2 result) {
        return new g0_2(reason, operation, result);
    }

    @Override
    public String toString() {
        return "reason " + reason + ", operation " + operation + ": " + result;
    }
}
