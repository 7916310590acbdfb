/*
 * Checks for an optional service found by reflection and, when present, asks it for a string
 * token. The constructor decodes a class name with XorStringDecoder, creates an instance by its
 * no-argument constructor and keeps null if any step throws; isAvailable reports whether that
 * worked. check calls a decoded method name with the application Context and passes a non-empty
 * result to onSuccess, and a null or empty result or any thrown error to onError.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public final class ReflectiveServiceChecker implements ServiceChecker {

    public final Context context;
    public final Object service;

    public ReflectiveServiceChecker(Context context) {
        // Holding the application context rather than the caller's keeps this object from
        // retaining an Activity.
        this.context = context.getApplicationContext();
        Object service;
        try {
            service = Class.forName(XorStringDecoder.decodeXor("")).newInstance();
        } catch (final Throwable e) {
            service = null;
        }
        this.service = service;
    }

    @Override
    public final boolean isAvailable() {
        return service != null;
    }

    @Override
    public final void check(final CheckCallback callback) {
        if (service == null) {
            callback.onError(new RuntimeException(""));
            return;
        }
        try {
            final String token = (String) service
                    .getClass()
                    .getMethod(XorStringDecoder.decodeXor(""), Context.class)
                    .invoke(service, context);
            if (token != null && !token.isEmpty()) {
                callback.onSuccess(token);
            } else {
                callback.onError(new RuntimeException(""));
            }
        } catch (final Throwable e) {
            callback.onError(e);
        }
    }
}
