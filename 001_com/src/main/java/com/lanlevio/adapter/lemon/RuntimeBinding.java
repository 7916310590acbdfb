/*
 * Immutable pair of a QualifiedName and a com.sun.xml.bind.v2.runtime.h value, both set once in
 * the constructor.
 */
package com.lanlevio.adapter.lemon;

public class RuntimeBinding {

    public final QualifiedName type;
    public final com.sun.xml.bind.v2.runtime.h loader;

    public RuntimeBinding(QualifiedName name, com.sun.xml.bind.v2.runtime.h loader) {
        this.type = name;
        this.loader = loader;
    }
}
