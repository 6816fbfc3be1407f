package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.task2.d;

import e9.b0_2;
import e9.f0_2;
import e9.g0_2;
import e9.j_2;
import e9.u0;
import e9.v0_2;

import i9.h_2;

import java.io.IOException;

/**
 * 网络断开时拦截器
 * 设置缓存Header的最大过期时间30天（测试时可设置小一点）
 */
public class NoNetInterceptor implements g0_2 {

    /**
     * Must be set before intercept runs.
     */
    public Context context;
    @Override
    public v0_2 intercept(f0_2 chain) throws IOException {
        h_2 realChain = (h_2) chain;
        ConnectivityManager cm = (ConnectivityManager)
                this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 检测是否连接网络 有网络 跳过此拦截器 走网络拦截器
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // When connected, the request passes through unchanged.
                return realChain.a(realChain.f);
            }
        }
        // 没有网络 Request设置缓存属性 获取缓存
        d builder = realChain.f.a();
        String cacheStr = j_2.n.toString();
        // An empty string from j_2.n removes Cache-Control instead of sending an empty value.
        if (cacheStr.isEmpty()) {
            ((b0_2) builder.c).h("Cache-Control");
        } else {
            ((b0_2) builder.c).i("Cache-Control", cacheStr);
        }
        v0_2 r = realChain.a(builder.b());
        // 设置有效缓存最长有效时间
        u0 decodeRouter = r.z();
        // 2592000 s = 30 × 86400, so cached responses up to 30 days stale are accepted.
        decodeRouter.f.i("Cache-Control", "public, only-if-cached, max-stale=2592000");
        decodeRouter.f.h("Pragma");
        r = decodeRouter.a();
        return r;
    }
}
