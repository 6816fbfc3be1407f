// Stand-in for the IronSource (LevelPlay) ads SDK: y2_2, told when a controller call for an ad instance
// fails.
package com.ironsource;

public interface y2_2 {

    void a(String instanceId, String error);
}
