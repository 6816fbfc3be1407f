// Stand-in for the IronSource (LevelPlay) ads SDK: w4_2, a shared SDK holder made with its mode number.
package com.ironsource;

public final class w4_2 {

    public final int a;

    public w4_2(int mode) {
        a = mode;
    }
}
