package com.velravik.sdk.device.util

/** Frames counted for one tag since the time ts (millis). */
class FrameCount(var ts: Long, var count: Int = 0)
