/*
 * Callback receiving a status code, either with a description or on its own.
 */
package com.lanlevio.adapter.lemon;

public interface StatusListener2 {
    void onStatus(int statusCode, String desc);

    void onCode(int statusCode);
}
