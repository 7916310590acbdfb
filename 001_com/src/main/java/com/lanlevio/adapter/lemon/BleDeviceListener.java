/*
 * A BaseCallback that hands its listener each list of BleDeviceInfo reported as found.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.api.ble.BleDeviceInfo;

import java.util.List;

public interface BleDeviceListener extends BaseCallback {
    /**
     * ble发现设备回调接口
     */
    void onBleDevicesFound(List<BleDeviceInfo> bleDevicesFound);
}
