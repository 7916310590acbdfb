/*
 * Immutable holder that keeps two references together, each set once in the constructor.
 */
package com.lanlevio.adapter.lemon;

public final class LoaderPair {

    public final com.sun.xml.bind.v2.runtime.unmarshaller.i loader;

    public final com.sun.xml.bind.v2.runtime.unmarshaller.l state;

    public LoaderPair(com.sun.xml.bind.v2.runtime.unmarshaller.i loader, com.sun.xml.bind.v2.runtime.unmarshaller.l state) {
        this.loader = loader;
        this.state = state;
    }

}
