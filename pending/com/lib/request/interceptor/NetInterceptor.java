package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.task2.d;

import e9.b0_2;
import e9.f0_2;
import e9.g0_2;
import e9.u0;
import e9.v0_2;

import i9.h_2;

import java.io.IOException;

/**
 * 网络连接时拦截器
 * 设置请求header
 * 配置请求缓存时间
 */
public class NetInterceptor implements g0_2 {

    /**
     * Must be set before intercept runs, because the connectivity check dereferences it.
     */
    public Context context;
    @Override
    public v0_2 intercept(f0_2 chain) throws IOException {
        h_2 realChain = (h_2) chain;
        // Every request gets platform and device_model headers before it proceeds.
        d builder = realChain.f.a();
        ((b0_2) builder.c).i("platform", "android");
        ((b0_2) builder.c).i("device_model", Build.MODEL);
        v0_2 r = realChain.a(builder.b());
        // 检测是否连接网络 有网络 清除原有Header缓存,设置最新的Header
        ConnectivityManager cm = (ConnectivityManager)
                this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ani = cm.getActiveNetworkInfo();
        if (ani != null && ani.isAvailable())
        {

            u0 decodeRouter = r.z();
            decodeRouter.f.h("Pragma");
            decodeRouter.f.i("Cache-Control", "public,max-age=" + 0);
            r = decodeRouter.a();
        }
        return r;
    }
}
