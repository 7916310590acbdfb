/*
 * Holds a namespace URI and a local name plus three small integers and a flag. It converts to a
 * javax QName, matches against a URI and local-name pair, and orders instances by URI, then local
 * name. The constructor narrows the integers to short, so values outside -32768 to 32767 wrap, for
 * example 40000 becomes -25536.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

public final class QualifiedName implements Comparable<QualifiedName> {
    public final short localIndex;
    public final short kind;
    public final short order;
    public final String namespaceUri;
    public final String localPart;
    public final boolean flagged;

    public QualifiedName(int idx, int kind, String namespaceUri, int order, String localPart, boolean flagged) {
        this.localIndex = (short)idx;
        this.namespaceUri = namespaceUri;
        this.localPart = localPart;
        this.kind = (short)kind;
        this.order = (short)order;
        this.flagged = flagged;
    }

    public QName toQName() {
        return new QName(this.namespaceUri, this.localPart);
    }

    public boolean matches(String namespaceUri, String localPart) {
        // equals is called on the arguments, so a null argument throws NullPointerException, while
        // null stored fields simply fail to match.
        return localPart.equals(this.localPart) && namespaceUri.equals(this.namespaceUri);
    }

    @Override
    public int compareTo(QualifiedName qname) {
        // 先比较命名空间，相同的话继续比较标签名
        int val = this.namespaceUri.compareTo(qname.namespaceUri);
        // With equal URIs the local name decides, so {a}x comes before {a}y and {a}z before {b}a.
        // The short fields and the flag are ignored, so two instances that differ only in them
        // compare as 0.
        return val != 0 ? val : this.localPart.compareTo(qname.localPart);
    }

    @Override
    public String toString() {
        return "{" + this.namespaceUri + "}" + this.localPart;
    }
}
