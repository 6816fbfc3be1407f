// Stand-in for the IronSource (LevelPlay) ads SDK: the ad controller that the controller manager (e_2)
// makes and sends calls to (its field b_3).
package com.ironsource.sdk.controller;

import com.ironsource.da_2;

import java.util.Map;

public interface IronSourceController {

    /** Loads the controller. */
    void f();

    void a(String method, String args, Map params, da_2 listener);

    void a(Map params, da_2 listener);
}
