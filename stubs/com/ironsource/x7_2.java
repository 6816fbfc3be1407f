// Stand-in for the IronSource (LevelPlay) ads SDK: x7_2, a named handler thread; a() gives the handler that
// runs work on it once it has started.
package com.ironsource;

import android.os.Handler;
import android.os.HandlerThread;

public class x7_2 extends HandlerThread {

    private Handler mHandler;

    public x7_2(String name) {
        super(name);
    }

    public synchronized Handler a() {
        if (mHandler == null) {
            mHandler = new Handler(getLooper());
        }
        return mHandler;
    }
}
