/*
 * On Android API 26 and 27 only, this hands an uncaught coroutine exception to the thread
 * pre-handler. That handler is found once through reflection on Thread, and the result is cached
 * in a volatile field. On other versions, when no public static method is found, or when the
 * method returns no UncaughtExceptionHandler, it does nothing.
 */
package app.crash;

import android.os.Build;

import f8.ContextElement;
import coroutines.CoroutineContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import u8.ExceptionHandlerKey;

public final class DefaultExceptionHandler extends f8.AbstractContextElement implements ContextElement
{
	// Holds this until the reflective lookup has run, then the found method or null
	private volatile Object _preHandler = this;
	
	public DefaultExceptionHandler()
    {
		super(ExceptionHandlerKey.INSTANCE);
	}
	
	@Override
	public void dispatchUncaught(CoroutineContext context, Throwable exception)
            throws IllegalAccessException, InvocationTargetException
    {
		if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28)
		{
			Object pre = _preHandler;
			Method method;
			// Any value other than the sentinel means the lookup already ran, and a cached null
			// skips the reflective call.
			if (pre != this) {
				method = (Method) pre;
            }
			else
            {
				try {
					method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
					// Only a public static method is accepted, because it is invoked below with a
					// null receiver.
					if (!Modifier.isPublic(method.getModifiers())
                            || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
				}
				catch (Throwable ignored)
                {
					method = null;
				}
				_preHandler = method;
			}
			Object invoke = (method != null) ? method.invoke(null) : null;
			Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler)
					(invoke instanceof Thread.UncaughtExceptionHandler ? invoke : null);
			if (handler != null) {
				handler.uncaughtException(Thread.currentThread(), exception);
            }
		}
	}
}
