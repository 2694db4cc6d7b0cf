package com.facebook.c;

import com.facebook.FacebookGraphObjectException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * An invocation handler base class that provides common functionality.
 */
abstract class h implements InvocationHandler {
    protected final Object a;

    protected h(Object target) {
        this.a = target;
    }

    /**
     * Equality compares the wrapped targets, so two proxies over equal targets are equal; a null
     * argument or a handler not of type f gives false.
     */
    protected final Object a(Object proxy, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        Object result = null;
        String methodName = method.getName();

        if (methodName.equals("equals")) {
            Object otherObject = args[0];

            if (otherObject == null) {
                result = false;
            } else {
                InvocationHandler invocationHandler = Proxy.getInvocationHandler(otherObject);

                if (!(invocationHandler instanceof f)) {
                    result = false;
                } else {
                    f otherProxyHandler = (f) invocationHandler;
                    result = a.equals(otherProxyHandler.a);
                }
            }
        } else if (methodName.equals("toString")) {
            // toString is answered by this handler and is not forwarded to the target.
            result = toString();
        } else {
            // Exceptions thrown by the target arrive wrapped in InvocationTargetException.
            result = method.invoke(a, args);
        }

        return result;
    }

    /**
     * Never returns normally.
     */
    protected final Object a(Method method) {
        throw new FacebookGraphObjectException(getClass().getName() + " got an unexpected method signature: " + method.toString());
    }
}
