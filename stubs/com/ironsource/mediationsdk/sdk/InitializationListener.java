// Stand-in for the IronSource (LevelPlay) ads SDK: InitializationListener.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {

    void onInitializationComplete();
}
