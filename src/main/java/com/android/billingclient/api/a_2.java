// The app's own class that R8 put in the billing package, with two jobs: the builder of the
// product-details query (new a_2(), f(products)), and the user-manager holder that
// UserManagerCompatImpl and AppContextHolder extend (a is the system UserManager).
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public Object a;
    /** The products (s_2) to query. */
    public ArrayList b;

    public a_2() {
    }

    public a_2(Context context) {
        a = context.getSystemService(Context.USER_SERVICE);
    }

    public a_2 f(List products) {
        b = new ArrayList(products);
        return this;
    }
}
