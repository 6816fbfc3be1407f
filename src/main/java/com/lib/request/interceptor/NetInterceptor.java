/*
 * Tags each outgoing request with platform and device-model headers. When the device reports an
 * available active network, it rewrites the response so it may be cached but is stale at once.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import okhttp3.Request;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * 网络连接时拦截器
 * 设置请求header
 * 配置请求缓存时间
 */
public class NetInterceptor implements Interceptor {

    /**
     * Must be set before the first request, because intercept calls getSystemService on it.
     */
    public Context context;
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request.Builder builder = realChain.request().newBuilder();
        builder.header("platform", "android");
        builder.header("device_model", Build.MODEL);
        // Connectivity is checked only after the response arrives, so it changes response headers
        // and never whether the request is sent.
        Response r = realChain.proceed(builder.build());
        // 检测是否连接网络 有网络 清除原有Header缓存,设置最新的Header
        ConnectivityManager cm = (ConnectivityManager)
                this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ani = cm.getActiveNetworkInfo();
        if (ani != null && ani.isAvailable())
        {

            Response.Builder decodeRouter = r.newBuilder();
            decodeRouter.removeHeader("Pragma");
            // max-age=0 makes a cached copy stale immediately, so a later cached read needs
            // revalidation or a max-stale allowance.
            decodeRouter.header("Cache-Control", "public,max-age=" + 0);
            r = decodeRouter.build();
        }
        return r;
    }
}
