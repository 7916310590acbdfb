/*
 * Request that, when written, hands its stored payload to the ActionHost's handle method and
 * nothing else.
 */
package com.lanlevio.adapter.lemon;

public final class ConfigurableRequest extends RequestBase {
    public ConfigurableRequest(f62 objectEncoder, op5 namespacePrefixMapper, Object obj) {
        super(objectEncoder, namespacePrefixMapper, obj);
    }

    @Override
    public void write(ActionHost host) {
        host.handle(payload);
    }
}
