// Stand-in for the IronSource (LevelPlay) ads SDK: w2_2, the ad maker of one product, told when loading an
// instance failed.
package com.ironsource;

public interface w2_2 {

    void a(h6_2.e_2 product, String instanceId, String message);
}
