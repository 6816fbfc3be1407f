// Stand-in for the IronSource (LevelPlay) ads SDK: f6_2, the settings of one cached entry (its url and how
// long it lives).
package com.ironsource;

public final class f6_2 {

    public final String a;
    public final long b;

    public f6_2(String url, long lifetimeMillis) {
        a = url;
        b = lifetimeMillis;
    }
}
