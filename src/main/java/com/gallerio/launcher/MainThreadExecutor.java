/*
 * Binds a LooperExecutor to the main thread's looper; this subclass adds nothing else.
 */
package com.gallerio.launcher;

import android.os.Looper;

import com.gallerio.launcher.util.LooperExecutor;

/**
 * Runs tasks on the main thread.
 */
public class MainThreadExecutor extends LooperExecutor {

    public MainThreadExecutor() {
        super(Looper.getMainLooper());
    }
}
