/*
 * A PrivilegedAction that returns the current thread's context class loader, or null when a
 * SecurityException blocks the read.
 */
package com.lanlevio.adapter.lemon;

import java.security.PrivilegedAction;

public class GetContextClassLoaderAction implements PrivilegedAction {
    @Override
    public Object run() {
        try {
            return Thread.currentThread().getContextClassLoader();
        } catch (SecurityException e) {
            return null;
        }
    }
}
