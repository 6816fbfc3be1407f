/*
 * Builds a text dump of every live thread's stack and stores it in the static field u2_2.l,
 * replacing any earlier dump. Each thread gets a header line, and each frame is followed by the
 * thread's state. release does nothing.
 */
package app.ads;

import com.ironsource.u2_2;

import java.util.Map;

public final class ThreadDumper implements ThreadDumpTask {
    @Override
    public void perform() {
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        StringBuilder sb = new StringBuilder(128);
        for (Thread next : allStackTraces.keySet()) {
            StackTraceElement[] stackTrace = next.getStackTrace();
            // Threads that have no frames are left out.
            if (stackTrace != null && stackTrace.length > 0) {
                sb.append("*** Thread Name ").append(next.getName()).append(" Thread ID ").append(next.getId())
                        .append(" (").append(next.getState().toString()).append(") ***\n");
                for (StackTraceElement stackTraceElement : stackTrace) {
                    sb.append(stackTraceElement.toString()).append(" ").append(next.getState().toString()).append("\n");
                }
            }
        }
        u2_2.l = sb.toString();
    }

    @Override
    public void release() {
    }
}
