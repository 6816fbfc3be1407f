/*
 * OkHttp response body that forwards content type and length to the wrapped body and routes reads
 * through a ProgressSource. ProgressInterceptor sets url, listener and delegate. ProgressSource
 * posts its updates to mainHandler, which runs on the main thread.
 */
package glide.progress;

import android.os.Handler;
import android.os.Looper;

import com.midelor.glide.ProgressManager$$ExternalSyntheticLambda1;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.util.logging.Logger;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public ResponseBody delegate;

    public String url;

    public ProgressManager$$ExternalSyntheticLambda1 listener;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BufferedSource bufferedSource;

    @Override public final MediaType contentType() {
        return delegate.contentType();
    }

    @Override public final long contentLength() {
        return delegate.contentLength();
    }

    @Override public final BufferedSource source() {
        // The wrapping source is built on the first call and reused afterwards, so all reads share
        // one byte count.
        if (bufferedSource == null) {
            BufferedSource source = delegate.source();
            ProgressSource progressSource = new ProgressSource(this, source);
            Logger logger = Logger.getLogger("okio.Okio");
            bufferedSource = Okio.buffer(progressSource);
        }
        return bufferedSource;
    }
}
