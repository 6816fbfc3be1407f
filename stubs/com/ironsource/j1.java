// Stand-in for the IronSource (LevelPlay) ads SDK: j1, an ad-unit manager told of a lifecycle event through F().
package com.ironsource;

public interface j1 {

    void F();
}
