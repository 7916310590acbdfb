/*
 * Groups two static helpers taking an ExoPlayer DeviceListener plus device info, or volume and
 * mute state.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.device.DeviceListener;

public final class DeviceListenerHelper {

    public static void notifyDeviceInfoChanged(DeviceListener listener, DeviceInfo info) {
    }

    public static void notifyDeviceVolumeChanged(DeviceListener listener, int volume, boolean muted) {
    }

}
