/*
 * Playback speed choices, each carrying its rate multiplier as a Float.
 */
package com.garviza.common.player

enum class Speed(val value: Float) {
    SPEED_0_25X(0.25f),
    SPEED_0_5X(0.5f),
    SPEED_1_0X(1.0f),
    SPEED_1_25X(1.25f),
    SPEED_1_5X(1.5f),
    SPEED_2_0X(2.0f)
}
