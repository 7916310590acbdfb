/*
 * Reads one system property as a PrivilegedAction, so it can be passed to
 * AccessController.doPrivileged; an unset property gives null.
 */
package com.lanlevio.adapter.lemon;

import java.security.PrivilegedAction;

public final class SystemPropertyAction implements PrivilegedAction<String> {

    public final String propertyName;

    public SystemPropertyAction(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String run() {
        return System.getProperty(this.propertyName);
    }
}
