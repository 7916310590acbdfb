/*
 * Callback-based device queries: count, detail and status deliver integers, and listing delivers a
 * list of strings.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public interface DeviceStatusService {
    void queryDeviceCount(Callback4<Integer> callback);
    void queryDeviceDetail(String deviceId, Callback4<Integer> callback);
    void queryDeviceStatus(String deviceId, Callback4<Integer> callback);
    void listDevices(Callback4<List<String>> callback);
}
