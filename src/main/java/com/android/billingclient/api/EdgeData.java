// The app's own pair holder, which R8 put in the billing package: layout.anchor.Placement keeps its
// two edges in first and second.
package com.android.billingclient.api;

public final class EdgeData {
    // What the pair is for (11: the edges of an anchor placement) and whether it is fixed.
    public final int kind;
    public final boolean fixed;
    public Object first;
    public Object second;

    public EdgeData(int kind, boolean fixed) {
        this.kind = kind;
        this.fixed = fixed;
    }
}
