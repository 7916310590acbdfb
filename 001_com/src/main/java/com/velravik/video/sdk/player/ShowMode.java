package com.velravik.video.sdk.player;

/**
 * How a player shows its picture: a normal flat view or the fisheye view.
 */
public enum ShowMode {
    NORMAL, FISHEYE
}
