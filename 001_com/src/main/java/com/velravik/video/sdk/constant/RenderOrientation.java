package com.velravik.video.sdk.constant;

/**
 * The part of the render window a picture is drawn into: the whole window or one quarter.
 */
public enum RenderOrientation {
    FULL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
