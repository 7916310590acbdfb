/*
 * Forwards every call on a reflectively created MSA listener proxy to
 * OAIDProvider.dispatchProxyCall, carrying the attempt's claim flag, the supplier class, the
 * request id and the context so the provider can tie the callback to its request.
 */
package com.elrinor.core.utils;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/** MSA 2.x IIdentifierListener 代理的 InvocationHandler，调用转交 OAIDProvider 处理。 */
public final class MsaCallbackProxy implements InvocationHandler {
    public final AtomicBoolean requested;
    /**
     * Holds the class that the supplier argument is checked against and read through, not the
     * listener type.
     */
    public final Class listenerInterface;
    public final long requestId;
    public final Context context;

    public MsaCallbackProxy(AtomicBoolean requested, Class listenerInterface, long requestId, Context context) {
        this.requested = requested;
        this.listenerInterface = listenerInterface;
        this.requestId = requestId;
        this.context = context;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        return OAIDProvider.dispatchProxyCall(requested, listenerInterface, requestId, context, proxy, method, args);
    }
}
