package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.security.PrivilegedExceptionAction;

/**
 * Obtains an input stream for a given resource in a privileged action.
 *
 */
public class ResourceStreamAction implements PrivilegedExceptionAction {

    public final Class clazz;
    public final String resourceName;


    public ResourceStreamAction(Class clazz, String resourceName) {
        this.clazz = clazz;
        this.resourceName = resourceName;
    }


    @Override
    public Object run() throws IOException {
        // Class.getResourceAsStream returns null when the resource is not found, and the resource
        // name resolves relative to clazz.
        return clazz.getResourceAsStream(resourceName);
    }
}
