/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) DeviceInfo: playback device info (local playback). */
package com.google.android.exoplayer2.device;

public final class DeviceInfo {
    public static final DeviceInfo UNKNOWN = new DeviceInfo();
}
