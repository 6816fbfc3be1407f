// Stand-in for the Play Billing library: the shared BillingResult values (R8 name i0_2).
package com.android.billingclient.api;

public final class i0_2 {

    public static final i_2 OK = new i_2(0, "");
    public static final i_2 SERVICE_DISCONNECTED = new i_2(-1, "Service connection is disconnected.");
    public static final i_2 ITEM_UNAVAILABLE = new i_2(4, "No Play Store here: nothing can be bought.");
    /** Service timeout, reported when a query takes too long. */
    public static final i_2 m = new i_2(-3, "Timeout communicating with service.");
}
