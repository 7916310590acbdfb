/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) DeviceListener: device callbacks; none are made. */
package com.google.android.exoplayer2.device;

public interface DeviceListener {
}
