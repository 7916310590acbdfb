/*
 * Contract for a player: audio toggle, reset, visible controls and millisecond seeking.
 */
package com.lanlevio.adapter.lemon;

public interface PlayerController {
    void setAudioEnabled(boolean enabled);

    void reset();

    void configureControls(boolean showSkip, boolean showVolume, boolean showMute, boolean showFullscreen);

    void seekTo(int msec);
}
