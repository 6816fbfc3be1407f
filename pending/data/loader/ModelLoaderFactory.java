package data.loader;

import a0.c_2;
import a0.i0_2;
import a0.j0_2;
import a0.s0_2;
import a0.u0;
import a0.w_2;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import e9.k_2;
import e9.l0_2;

import u.e_2;
import u.o_2;

/**
 * variant selects what a() builds, and data must match it: variant 0 needs a k_2, variant 1 an
 * AssetManager, and any other value Resources.
 */
public final class ModelLoaderFactory implements j0_2, a0.a_2 {
    public int variant;
    public final Object data;

    public ModelLoaderFactory(Object data, int variant) {
        this.data = data;
        this.variant = variant;
    }

    @Override 
    public final i0_2 a(s0_2 multiFactory) {
        switch (this.variant) {
            case 0:
                return new w_2((k_2) this.data, 1);
            case 1:
                return new c_2((AssetManager) this.data, this);
            default:

                return new u0((Resources) this.data, multiFactory.c(Uri.class, ParcelFileDescriptor.class));
        }
    }

    /**
     * Double-checked locking. Volatile makes other threads see a fully built client, and every
     * factory made by the no-argument constructor shares it.
     */
    public static volatile l0_2 sharedClient;

    public ModelLoaderFactory() {
        this.variant = 0;

        if (sharedClient == null) {
            synchronized (ModelLoaderFactory.class) {

                if (sharedClient == null) {
                    sharedClient = new l0_2();
                }
            }
        }
        this.data = sharedClient;
    }

    @Override
    public e_2 c(AssetManager assetManager, String str) {
        return new o_2(assetManager, str, 0);
    }
}
