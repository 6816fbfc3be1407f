// Stand-in for the IronSource (LevelPlay) ads SDK: t_2, an event the SDK tracks (its id and name).
package com.ironsource;

public final class t_2 {

    public final int a;
    public final String b;

    public t_2(int id, String name) {
        a = id;
        b = name;
    }

    @Override
    public String toString() {
        return b + "(" + a + ")";
    }
}
