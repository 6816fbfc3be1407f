package data.loader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import android.util.Log;

import com.bumptech.glide.Priority;

import app.model.index.DensityUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Runs one HTTP request per loadData() call through the shared client and hands the response body to the
 * callback as an InputStream. It also receives the call's outcome through onFailure() and onResponse().
 */
public final class OkHttpFetcher implements DataFetcher<InputStream>, Callback {

    public final Call.Factory model;
    public final GlideUrl glideUrl;
    public InputStream responseStream;
    public ResponseBody responseBody;
    public DataCallback<? super InputStream> callback;
    /**
     * Volatile so that a cancel() on another thread sees the call assigned in loadData(). A cancel()
     * before loadData() has created the call does nothing.
     */
    public volatile Call call;

    public OkHttpFetcher(Call.Factory model, GlideUrl glideUrl) {
        this.model = model;
        this.glideUrl = glideUrl;
    }

    // Closes the response stream and body and drops the callback.
    @Override 
    public final void cleanup() {
        // A failing stream close is ignored so that the body is still closed and the callback
        // still dropped.
        try {
            InputStream inputStream = this.responseStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        ResponseBody body = this.responseBody;
        if (body != null) {
            body.close();
        }
        this.callback = null;
    }

    @Override 
    public final void cancel() {
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    // Type of the data delivered by this fetcher.
    @Override 
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    // Data source reported to the loader.
    @Override 
    public final DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    // Builds the request from the URL and its headers and enqueues it.
    @Override 
    public final void loadData(Priority priority, DataCallback<? super InputStream> dataCallback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.glideUrl.toStringUrl());
        // Every header of glideUrl is copied onto the request before build().
        for (Map.Entry<String, String> entry : this.glideUrl.getHeaders().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            requestBuilder.addHeader(key, value);
        }
        Request request = requestBuilder.build();
        // The callback is stored before the call is enqueued, because both onFailure() and onResponse() dereference
        // it.
        this.callback = dataCallback;
        Call.Factory client = this.model;
        this.call = client.newCall(request);
        this.call.enqueue(this);
    }

    // The request failed.
    @Override
    public final void onFailure(Call call, IOException iOException) {
        Log.isLoggable("OkHttpFetcher", 3);
        this.callback.onLoadFailed(iOException);
    }

    // A response arrived: hand over its body stream or report the status code.
    @Override
    public final void onResponse(Call call, Response response) {
        // The body is stored before the status branch, so cleanup() closes it on failure responses too.
        this.responseBody = response.body();
        if (response.isSuccessful()) {
            ResponseBody body = this.responseBody;
            DensityUtils.requireNotNullWithMessage(body, "Argument must not be null");
            long contentLength = body.contentLength();
            // The stream is kept in a field so that cleanup() can close it after the callback has
            // consumed it.
            InputStream stream = ContentLengthInputStream.obtain(this.responseBody.byteStream(), contentLength);
            this.responseStream = stream;
            this.callback.onDataReady(stream);
            return;
        }
        // When isSuccessful() is false, the status code response.code() is reported as a failure and no stream
        // is created.
        this.callback.onLoadFailed(new HttpException(response.message(), response.code()));
    }
}
