// Stand-in for the IronSource (LevelPlay) ads SDK: p1_2, an ad-unit manager with three lifecycle callbacks
// (F, I, G) that tasks run for it.
package com.ironsource;

public abstract class p1_2 extends t1_2 {

    public abstract void F();

    public abstract void I();

    public abstract void G();
}
