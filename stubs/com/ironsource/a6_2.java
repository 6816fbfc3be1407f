// Stand-in for the IronSource (LevelPlay) ads SDK: a6_2, one cached entry made from its settings, with the
// time it was made.
package com.ironsource;

import android.content.Context;

public final class a6_2 {

    public final f6_2 a;
    public final long b;

    public a6_2(f6_2 config, Context context) {
        a = config;
        b = System.currentTimeMillis();
    }
}
