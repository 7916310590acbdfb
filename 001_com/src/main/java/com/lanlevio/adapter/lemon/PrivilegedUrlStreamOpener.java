/*
 * Lets a URL stream be opened through AccessController.doPrivileged: run returns the InputStream
 * typed as Object, which the caller must cast and close.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.net.URL;
import java.security.PrivilegedExceptionAction;

/**
 * A security manager-compliant way to get the url stream.
 */
public class PrivilegedUrlStreamOpener implements PrivilegedExceptionAction {

    public final URL url;

    public PrivilegedUrlStreamOpener(URL url) throws IOException {
        this.url = url;
    }

    @Override
    public Object run() throws IOException {
        return url.openStream();
    }

}
