/*
 * Callback contract through which a player reports readiness, mute changes, pausing and errors.
 */
package com.lanlevio.adapter.lemon;

public interface PlayerListener {
    void onReady();
    void onMuteChanged(boolean mute);
    void onPaused();
    void onError2();
}
