package data.loader;

import a0.x_2;

import android.util.Log;

import com.bumptech.glide.g;

import app.model.index.DensityUtils;

import e9.b0_2;
import e9.k_2;
import e9.l0_2;
import e9.m_2;
import e9.p0_2;
import e9.q0_2;
import e9.v0_2;
import e9.y0;

import app.task2.PreferenceStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import u.d;
import u.e_2;

/**
 * Runs one HTTP request per e() call through the shared client and hands the response body to the
 * callback as an InputStream. It also receives the call's outcome through c() and f().
 */
public final class OkHttpFetcher implements e_2, m_2 {

    public final k_2 model;
    public final x_2 glideUrl;
    public q0.e_2 responseStream;
    public y0 responseBody;
    public d callback;
    /**
     * Volatile so that a cancel() on another thread sees the call assigned in e(). A cancel()
     * before e() has created the call does nothing.
     */
    public volatile p0_2 call;

    public OkHttpFetcher(k_2 model, x_2 glideUrl) {
        this.model = model;
        this.glideUrl = glideUrl;
    }

    // Closes the response stream and body and drops the callback.
    @Override 
    public final void b() {
        // A failing stream close is ignored so that the body is still closed and the callback
        // still dropped.
        try {
            InputStream inputStream = this.responseStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        y0 body = this.responseBody;
        if (body != null) {
            body.close();
        }
        this.callback = null;
    }

    @Override 
    public final void cancel() {
        p0_2 call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    // Type of the data delivered by this fetcher.
    @Override 
    public final Class a() {
        return InputStream.class;
    }

    // Data source reported to the loader.
    @Override 
    public final int d() {
        return 2;
    }

    // Builds the request from the URL and its headers and enqueues it.
    @Override 
    public final void e(g priority, d dataCallback) {
        PreferenceStore preferenceStore = new PreferenceStore(2);
        preferenceStore.setUrlFromString(this.glideUrl.d());
        // Every header of glideUrl is copied onto the request before build().
        for (Map.Entry<String, String> entry : this.glideUrl.b.a().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            ((b0_2) preferenceStore.cache).a(key, value);
        }
        q0_2 request = preferenceStore.build();
        // The callback is stored before the call is enqueued, because both c() and f() dereference
        // it.
        this.callback = dataCallback;
        l0_2 client = (l0_2) this.model;
        client.getClass();
        this.call = p0_2.e(client, request, false);
        this.call.b(this);
    }

    // The request failed.
    @Override
    public final void c(IOException iOException) {
        Log.isLoggable("OkHttpFetcher", 3);
        this.callback.c(iOException);
    }

    // A response arrived: hand over its body stream or report the status code.
    @Override
    public final void f(v0_2 response) {
        // The body is stored before the status branch, so b() closes it on failure responses too.
        this.responseBody = response.g;
        if (response.y()) {
            y0 body = this.responseBody;
            DensityUtils.requireNotNullWithMessage(body, "Argument must not be null");
            long contentLength = body.contentLength();
            // The stream is kept in a field so that b() can close it after the callback has
            // consumed it.
            q0.e_2 stream = new q0.e_2(this.responseBody.byteStream(), contentLength);
            this.responseStream = stream;
            this.callback.f(stream);
            return;
        }
        // When y() is false, the status code in response.d is reported as a failure and no stream
        // is created.
        this.callback.c(new t.c_2(response.d, null));
    }
}
