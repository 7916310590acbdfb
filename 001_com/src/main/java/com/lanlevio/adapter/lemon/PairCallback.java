/*
 * Callback whose single accept method takes two untyped Object arguments, node and api.
 */
package com.lanlevio.adapter.lemon;

public interface PairCallback {
    void accept(Object node, Object api);
}
