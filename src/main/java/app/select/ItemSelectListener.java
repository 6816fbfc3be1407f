/*
 * Checks an a_2 builder's product list when the object is built and keeps a frozen copy of it.
 */
package app.select;

import com.android.billingclient.api.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The product-details query built from an a_2 builder: the products (s_2) to look up.
 */
public final class ItemSelectListener {
    public final List products;

    public ItemSelectListener(a_2 builder) {
        // Null and empty both fail, so products always holds at least one entry.
        if (builder.b == null || builder.b.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Copies the list before wrapping it, so later changes to the builder's list cannot reach
        // products, and products itself rejects changes.
        products = Collections.unmodifiableList(new ArrayList(builder.b));
    }
}
