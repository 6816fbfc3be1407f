package glide.progress;

import http.Chain;
import http.Interceptor;
import http.Request;
import http.Response;
import http.ResponseBuilder;

import pipeline.RealInterceptorChain;

import java.io.IOException;

public final class ProgressInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.f;
        // Proceeds with the request first. Only the response body is replaced, with one that
        // reports read progress keyed by the request URL.
        Response response = realChain.a(request);
        ResponseBuilder builder = response.z();
        Object mainHandler = ProgressResponseBody.mainHandler;
        String url = request.a.i;
        ProgressResponseBody body = new ProgressResponseBody();
        body.url = url;
        body.listener = ProgressRegistry.updateHandler;
        body.delegate = response.g;
        // The original body becomes the delegate, so content type and length still come from it.
        builder.g = body;
        return builder.a();
    }
}
