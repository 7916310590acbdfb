package com.lanlevio.adapter.lemon;

/**
 * Receives a state code (0 is the good state) from a bind or connection step.
 */
public interface BindStateListener {
    void onStateChanged(int state);
}
