/*
 * Writes one info line to the log under the FileUtil tag when run, and does nothing else.
 */
package com.gallerio.launcher.util;

import android.util.Log;

/**
 * Runs on the main thread once the Android 11 data move (FileUtil$1) is over, and records it.
 */
public final class FileUtil$2 implements Runnable {
    @Override
    public void run() {
        Log.i("FileUtil", "theme and wallpaper data moved to the app's files folder");
    }
}
