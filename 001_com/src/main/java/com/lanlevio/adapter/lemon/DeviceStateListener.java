/*
 * Declares two callbacks, one signalling readiness and one signalling an error.
 */
package com.lanlevio.adapter.lemon;

public interface DeviceStateListener {

    void onReady();

    void onError();

}
