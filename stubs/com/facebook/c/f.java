// Stand-in for the Facebook SDK's graph-object proxy handler (a sign-in service, not rebuilt here):
// it forwards every call to its target through h.
package com.facebook.c;

import java.lang.reflect.Method;

final class f extends h {
    f(Object target) {
        super(target);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return a(proxy, method, args);
    }
}
