// Stand-in for the Facebook SDK's graph-object proxy handler (a sign-in service, not rebuilt here):
// it forwards every call to its target through ProxyBase.
package com.facebook.model;

import java.lang.reflect.Method;

final class GraphObjectProxy extends ProxyBase {
    GraphObjectProxy(Object state) {
        super(state);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return proxyObjectMethods(proxy, method, args);
    }
}
