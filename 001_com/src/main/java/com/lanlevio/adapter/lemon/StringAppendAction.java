/*
 * The constructor passes the value, the prefix mapper and its own StringBuilder to enc.p once. a()
 * then hands that same builder to host.f, and b() always returns false.
 */
package com.lanlevio.adapter.lemon;

public final class StringAppendAction extends ActionBase {

    public final StringBuilder buffer = new StringBuilder();

    public StringAppendAction(ObjectEncoder enc, NamespacePrefixMapper ns, Object value) {
        enc.p(value, ns, buffer);
    }

    @Override
    public void a(ActionHost host) {
        host.f(buffer);
    }

    @Override
    public boolean b() {
        return false;
    }
}
