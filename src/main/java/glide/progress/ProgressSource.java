/*
 * Counting okio source for one ProgressResponseBody. It keeps the running byte total and the last
 * total it reported, and it posts a TaskRunnable to the main thread when the two differ and the
 * body has a listener.
 */
package glide.progress;

import app.task.TaskRunnable;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressSource extends ForwardingSource {
    public final ProgressResponseBody progressBody;
    public long bytesRead;
    public long lastReported;

    public ProgressSource(ProgressResponseBody progressBody, BufferedSource delegate) {
        super(delegate);
        this.progressBody = progressBody;
    }

    // Reads in 8192-byte chunks and posts an update on the main thread whenever the total changes.
    @Override public final long read(Buffer sink, long byteCount) throws IOException {
        long delta = delegate().read(sink, 8192L);
        // At end of stream, -1 adds nothing, so the total counts only bytes actually read.
        bytesRead += delta == -1 ? 0 : delta;
        if (progressBody.listener != null && lastReported != bytesRead) {
            lastReported = bytesRead;
            ProgressResponseBody.mainHandler.post(new TaskRunnable(this, 14));
        }
        return delta;
    }
}
