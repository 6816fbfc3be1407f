// Stand-in for the Facebook Audience Network SDK: MethodHolder, where ProxyMethodRecorder keeps the
// last method called on its proxy.
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.Method;

public final class MethodHolder {

    public Method method;
}
