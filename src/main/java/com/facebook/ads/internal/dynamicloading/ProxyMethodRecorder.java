/*
 * Captures in a shared MethodHolder the Method most recently called through a dynamic proxy, and
 * returns null for every call.
 */
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ProxyMethodRecorder implements InvocationHandler {

  public final MethodHolder holder;

  public ProxyMethodRecorder(MethodHolder holder) {
    this.holder = holder;
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args) {
    // Remember the last invoked method, ignoring toString calls
    if (!"toString".equals(method.getName())) {
      this.holder.method = method;
    }
    // A null result from a proxy method with a primitive return type makes the proxy throw
    // NullPointerException when unboxing.
    return null;
  }
}
