/*
 * Answers requests from the HTTP cache when no network is connected, and otherwise passes them
 * straight through. When offline, it forces the request to use cached data only and stamps the
 * response as usable for up to 30 days past expiry.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.Request;

import okhttp3.Interceptor;
import okhttp3.CacheControl;
import okhttp3.Response;

import java.io.IOException;

/**
 * 网络断开时拦截器
 * 设置缓存Header的最大过期时间30天（测试时可设置小一点）
 */
public class NoNetInterceptor implements Interceptor {

    /**
     * Must be set before use, because intercept calls getSystemService on it first.
     */
    public Context context;
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        ConnectivityManager cm = (ConnectivityManager)
                this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 检测是否连接网络 有网络 跳过此拦截器 走网络拦截器
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return realChain.proceed(realChain.request());
            }
        }
        // 没有网络 Request设置缓存属性 获取缓存
        Request.Builder builder = realChain.request().newBuilder();
        // FORCE_CACHE tells OkHttp to answer only from cache. With nothing cached, OkHttp returns
        // a 504 response instead of touching the network.
        String cacheStr = CacheControl.FORCE_CACHE.toString();
        if (cacheStr.isEmpty()) {
            builder.removeHeader("Cache-Control");
        } else {
            builder.header("Cache-Control", cacheStr);
        }
        Response r = realChain.proceed(builder.build());
        // 设置有效缓存最长有效时间
        Response.Builder decodeRouter = r.newBuilder();
        // 2592000 seconds is 30 days (30 × 24 × 3600).
        decodeRouter.header("Cache-Control", "public, only-if-cached, max-stale=2592000");
        decodeRouter.removeHeader("Pragma");
        r = decodeRouter.build();
        return r;
    }
}
