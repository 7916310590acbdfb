package com.velravik.video.sdk.player;

/**
 * The view mode of a fisheye player.
 */
public enum FishMode {
    NORMAL
}
