package com.velravik.sdk.device.constant;

/**
 * How the camera image is turned: HORIZONTAL mirrors left and right, VERTICAL flips up and down,
 * TURN180 does both.
 */
public enum FlipType {
    UPRIGHT,
    HORIZONTAL,
    VERTICAL,
    TURN180,
    UNKNOWN
}
