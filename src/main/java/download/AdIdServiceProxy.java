/*
 * Client-side Binder proxy that sends two synchronous transactions to a remote
 * IAdvertisingIdService: code 1 returns a string and code 2 returns a boolean. The caller must
 * assign remote before calling either method, and every mode value runs the same code. Each call
 * obtains a request Parcel and a reply Parcel, writes the interface token, transacts, rethrows any
 * remote exception, reads the result and recycles both parcels.
 */
package download;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy implements IInterface {

    /**
     * Returns whatever binder was assigned to remote, or null if none has been set yet.
     */
    public final IBinder asBinder() {
        switch(mode) {
            default:
            case 0:
                return remote;
            case 1:
                return remote;
        }
    }

    public AdIdServiceProxy(int mode) {
        this.mode = mode;
    }

    //Google Play services
    public final String getAdvertisingId() throws RemoteException
    {
        switch(mode)
        {
            default:
            case 0:
                Parcel obtainParcel = Parcel.obtain();
                Parcel clonedParcel = Parcel.obtain();
                try
                {
                    // The token must match the descriptor the service enforces. Flags 0 make
                    // transact block until the reply Parcel is filled.
                    obtainParcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    remote.transact(1, obtainParcel, clonedParcel, 0);
                    // readException throws if the service wrote an exception header, so readString
                    // only runs on a successful reply.
                    clonedParcel.readException();
                    String resultString = clonedParcel.readString();
                    return resultString;
                }
                finally
                {
                    // The finally block returns both parcels to the pool, even when transact or
                    // readException throws.
                    clonedParcel.recycle();
                    obtainParcel.recycle();
                }
            case 1:
                Parcel obtainParcel1 = Parcel.obtain();
                Parcel clonedParcel1 = Parcel.obtain();
                try
                {
                    obtainParcel1.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    remote.transact(1, obtainParcel1, clonedParcel1, 0);
                    clonedParcel1.readException();
                    String resultString1 = clonedParcel1.readString();
                    return resultString1;
                }
                finally
                {
                    clonedParcel1.recycle();
                    obtainParcel1.recycle();
                }
        }
    }

    public final boolean isLimitAdTrackingEnabled() throws RemoteException
    {
        switch(mode)
        {
            default:
            case 0:
                Parcel obtainParcel = Parcel.obtain();
                Parcel clonedParcel1 = Parcel.obtain();
                try
                {
                    obtainParcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // After the token, an int 1 is written as the argument of transaction code 2.
                    obtainParcel.writeInt(1);
                    remote.transact(2, obtainParcel, clonedParcel1, 0);
                    clonedParcel1.readException();
                    // A reply of 0 gives false, and any other int gives true.
                    boolean r = clonedParcel1.readInt() != 0;
                    return r;
                }
                finally
                {
                    clonedParcel1.recycle();
                    obtainParcel.recycle();
                }
            case 1:
                Parcel obtainParcel1 = Parcel.obtain();
                Parcel clonedParcel2 = Parcel.obtain();
                try
                {
                    obtainParcel1.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    obtainParcel1.writeInt(1);
                    remote.transact(2, obtainParcel1, clonedParcel2, 0);
                    clonedParcel2.readException();
                    boolean r = clonedParcel2.readInt() != 0;
                    return r;
                }
                finally
                {
                    clonedParcel2.recycle();
                    obtainParcel1.recycle();
                }
        }
    }

    public final int mode;
    /**
     * This must hold a connected binder before either call; if it is null, every method throws
     * NullPointerException.
     */
    public IBinder remote;

}
