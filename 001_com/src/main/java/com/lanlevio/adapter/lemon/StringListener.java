/*
 * Callback interface whose single method receives one string value.
 */
package com.lanlevio.adapter.lemon;

public interface StringListener {
    void onString(String requestParams);
}
