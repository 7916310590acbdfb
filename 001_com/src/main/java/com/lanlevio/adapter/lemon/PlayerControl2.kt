package com.lanlevio.adapter.lemon

import android.view.Surface

/**
 * Playback controls for one player. Stream type, quality and state are plain ints whose meaning
 * the implementation defines.
 */
public interface PlayerControl2 {
    /**
     * Sets a surface for displaying video frames.
     *
     * @param cameraId The ID of the camera associated with this surface.
     * @param surface  The surface to be used for rendering video frames.
     */
    fun setDisplaySurface(cameraId: Int, surface: Surface)

    /**
     * Sets the stream type for the player.
     *
     * @param streamType The type of the stream to be set.
     */
    fun setStreamType(streamType: Int)

    /**
     * Pauses the playback.
     */
    fun pausePlayback()

    /**
     * Sets the video quality for playback.
     * @param quality The desired video quality level.
     */
    fun setQuality(quality: Int)

    /**
     * Releases the player.
     */
    fun release()

    /**
     * Gets the current playback state.
     *
     * @return The current playback state.
     */
    fun getPlaybackState(): Int

    /**
     * Resumes playback.
     */
    fun resumePlayback()

    /**
     * Sets the mute state of the audio.
     * @param muted If true, the audio will be muted. If false, the audio will be unmuted.
     */
    fun setMute(muted: Boolean)

    /**
     * Stops the playback.
     */
    fun stopPlayback()

}
