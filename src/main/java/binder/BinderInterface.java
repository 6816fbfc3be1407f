package binder;

import android.os.IInterface;

/**
 * A binder-backed interface: asBinder (from IInterface) returns the binder that carries its calls.
 */
public interface BinderInterface extends IInterface {
}
