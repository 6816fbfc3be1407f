/*
 * OkHttp interceptor that lets the request run and then swaps the response body for a
 * ProgressResponseBody. The new body wraps the original and carries the request URL and the shared
 * updateHandler from ProgressRegistry, so reading the body reports progress.
 */
package glide.progress;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Response.Builder;

import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;

public final class ProgressInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // This cast throws ClassCastException for any chain other than OkHttp's
        // RealInterceptorChain.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Response response = realChain.proceed(request);
        Builder builder = response.newBuilder();
        Object mainHandler = ProgressResponseBody.mainHandler;
        String url = request.url().toString();
        ProgressResponseBody body = new ProgressResponseBody();
        body.url = url;
        body.listener = ProgressRegistry.updateHandler;
        body.delegate = response.body();
        builder.body(body);
        return builder.build();
    }
}
