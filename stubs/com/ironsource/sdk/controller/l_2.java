// Stand-in for the IronSource (LevelPlay) ads SDK: l_2, a call into the ad page's script: a() is the
// JavaScript that runs method with the callback name.
package com.ironsource.sdk.controller;

public final class l_2 {

    private final String mMethod;
    private final String mCallback;

    private l_2(String method, String callback) {
        mMethod = method;
        mCallback = callback;
    }

    public static l_2 b(String method, String callback) {
        return new l_2(method, callback);
    }

    public String a() {
        return "javascript:try{SSA_CORE.SDKController.runFunction('" + mMethod + "','" + mCallback + "');}catch(e){}";
    }
}
