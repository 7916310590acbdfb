/*
 * Receives playback failures with a code, and progress events with a flag.
 */
package com.lanlevio.adapter.lemon;

public interface PlayEventListener {
    void onFailure(int code, String message);

    void onEvent(int progress, String event, boolean isReal);
}
