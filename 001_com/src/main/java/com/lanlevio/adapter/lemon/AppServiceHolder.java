/*
 * Lazily creates one shared holder. The first getDelegate call with a non-null Context passes the
 * application context through ContextHelper and builds a DefaultSignatureHelper from it. Every
 * later call returns that same helper, whatever Context it is given.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public final class AppServiceHolder {
    public volatile static AppServiceHolder instance;

    public SignatureHelper delegate;

    public Context context;

    public static synchronized AppServiceHolder getInstance() {
        if (instance == null) {
            instance = new AppServiceHolder();
        }
        return instance;
    }

    public final synchronized SignatureHelper getDelegate(Context c) {
        if (delegate != null) {
            return delegate;
        }
        if (c == null) {
            // Before the helper exists, a null Context gives null instead of a helper.
            return null;
        }
        if (delegate == null) {
            context = ContextHelper.getContext(c.getApplicationContext());
            delegate = new DefaultSignatureHelper(context);
        }
        return delegate;
    }
}
