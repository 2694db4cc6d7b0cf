/*
 * Base for reflective proxy handlers that wrap one target object. proxyObjectMethods handles
 * equals and toString itself and forwards any other call to the target by reflection. Subclass
 * handlers can send plain object methods there, and can use throwUnexpectedMethodSignature for
 * calls they do not support.
 */
package com.facebook.model;

import com.facebook.FacebookGraphObjectException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * An invocation handler base class that provides common functionality.
 */
abstract class ProxyBase implements InvocationHandler {
    /**
     * The wrapped target: equality compares it, and every forwarded call runs on it.
     */
    protected final Object state;

    protected ProxyBase(Object state) {
        this.state = state;
    }

    /**
     * Equality compares the wrapped targets, so two proxies over equal targets are equal; a null
     * argument or a handler not of type GraphObjectProxy gives false.
     */
    protected final Object proxyObjectMethods(Object proxy, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        Object result = null;
        String methodName = method.getName();

        if (methodName.equals("equals")) {
            Object otherObject = args[0];

            if (otherObject == null) {
                result = false;
            } else {
                // getInvocationHandler accepts only proxy instances; passing any other object
                // makes it throw IllegalArgumentException rather than return a handler.
                InvocationHandler invocationHandler = Proxy.getInvocationHandler(otherObject);

                if (!(invocationHandler instanceof GraphObjectProxy)) {
                    result = false;
                } else {
                    GraphObjectProxy otherProxyHandler = (GraphObjectProxy) invocationHandler;
                    // Equality is by value of the two wrapped targets, so two different proxies
                    // over equal targets compare equal.
                    result = state.equals(otherProxyHandler.state);
                }
            }
        } else if (methodName.equals("toString")) {
            // This is the handler's own toString, not the target's.
            result = toString();
        } else {
            // Any other method, for example hashCode, runs on the target, and an exception it
            // throws arrives wrapped in InvocationTargetException.
            result = method.invoke(state, args);
        }

        return result;
    }

    protected final Object throwUnexpectedMethodSignature(Method method) {
        // This always throws; the Object return type lets a caller write it as a return
        // expression.
        throw new FacebookGraphObjectException(getClass().getName() + " got an unexpected method signature: " + method.toString());
    }
}
