/*
 * Abstract android.os.Binder subclass implementing BinderInterface, with NO_CODE fixed at 0.
 */
package binder;

import android.os.Binder;

public abstract class BinderStub extends Binder implements BinderInterface {
   public static final int NO_CODE = 0;
}
