/*
 * Supplies Glide with one of three model loaders, chosen by variant when build() runs: an OkHttp
 * URL loader over a Call.Factory, an asset URI loader, or a resource loader that delegates to the
 * Uri-to-ParcelFileDescriptor loader. For assets the factory passes itself in, so asset fetches
 * come back through buildFetcher() as file-descriptor fetchers. The no-argument constructor
 * selects the URL variant and uses one OkHttpClient kept in the static sharedClient.
 */
package data.loader;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * variant selects what a() builds, and data must match it: variant 0 needs a Call.Factory, variant 1 an
 * AssetManager, and any other value Resources.
 */
public final class ModelLoaderFactory implements com.bumptech.glide.load.model.ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory {
    /**
     * Not final, so a change after construction alters what the next build() returns while data
     * stays the same.
     */
    public int variant;
    public final Object data;

    public ModelLoaderFactory(Object data, int variant) {
        this.data = data;
        this.variant = variant;
    }

    @Override 
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (this.variant) {
            case 0:
                return new OkHttpUrlLoader((Call.Factory) this.data);
            case 1:
                return new AssetUriLoader((AssetManager) this.data, this);
            default:

                return new ResourceLoader((Resources) this.data, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static volatile OkHttpClient sharedClient;

    public ModelLoaderFactory() {
        this.variant = 0;

        // Double-checked locking: the volatile read lets callers skip the lock once the client
        // exists, and the second check stops two threads that both saw null from creating two
        // clients.
        if (sharedClient == null) {
            synchronized (ModelLoaderFactory.class) {

                if (sharedClient == null) {
                    sharedClient = new OkHttpClient();
                }
            }
        }
        this.data = sharedClient;
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String str) {
        return new FileDescriptorAssetPathFetcher(assetManager, str);
    }

    @Override
    public final void teardown() {
        // A client of this factory's own (not the shared one) lets its idle connections go.
        if (data instanceof OkHttpClient && data != sharedClient) {
            ((OkHttpClient) data).connectionPool().evictAll();
        }
    }
}
