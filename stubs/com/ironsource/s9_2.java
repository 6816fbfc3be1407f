// Stand-in for the IronSource (LevelPlay) ads SDK: s9_2, told whether the device is online.
package com.ironsource;

public interface s9_2 {

    void a(boolean connected);
}
