// Stand-in for the IronSource (LevelPlay) ads SDK: q5_2, the SDK's worker thread; a.a(task) runs a task on it.
package com.ironsource;

import android.os.Handler;
import android.os.HandlerThread;

public final class q5_2 {

    public static final q5_2 a = new q5_2();

    private Handler mHandler;

    public synchronized void a(Runnable task) {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("IronSource worker");
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        mHandler.post(task);
    }
}
