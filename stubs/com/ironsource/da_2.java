// Stand-in for the IronSource (LevelPlay) ads SDK: da_2, told when a call to the ad controller fails.
package com.ironsource;

public interface da_2 {

    void a(String error);
}
