// Stand-in for the IronSource (LevelPlay) ads SDK: u2_2, where the last thread dump (l) is kept for crash
// reports.
package com.ironsource;

public final class u2_2 {

    public static volatile String l;
}
