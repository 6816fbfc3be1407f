/*
 * Registers, as a Glide library module, a loader that turns every GlideUrl into an InputStream
 * through a single new OkHttpClient with default settings; it replaces whatever loader was
 * registered before for that model and data pair.
 */
package com.midelor.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * The app's Glide library module: network images are fetched through OkHttp.
 */
public final class LibGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(new OkHttpClient.Builder().build()));
    }
}
