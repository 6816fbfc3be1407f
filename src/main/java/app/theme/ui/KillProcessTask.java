/*
 * Ends the current app process at once when run, using its own process id.
 */
package app.theme.ui;

import android.os.Process;

public final class KillProcessTask implements Runnable {
    @Override
    public final void run() {
        Process.killProcess(Process.myPid());
    }
}
