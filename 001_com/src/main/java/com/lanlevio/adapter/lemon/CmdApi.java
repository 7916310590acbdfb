package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.service.response.RpcCloseResponse;
import com.velravik.sdk.device.service.response.RpcResponse;
import com.velravik.sdk.device.service.response.SyncDownResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The name the live, export and voip screens use for the device command helpers of
 * DeviceCommandUtils; the few short forms they call are added here.
 */
public class CmdApi extends DeviceCommandUtils {

    /** Local-mode devices are told the phone's IPv4 address before streaming. */
    public static Observable<RpcResponse> sendHostAddress(String deviceId, String hostAddress) {
        return localConnect(deviceId, hostAddress);
    }

    public static Observable<RpcCloseResponse> localClose2(String deviceId) {
        return localClose(deviceId);
    }

    /** Sync download on the "LOCAL_" connection, whose frames the export tasks accept. */
    public static Observable<SyncDownResponse> startSyncDown(String deviceId, long startTime, long duration, int chno,
                                                             CmdListener listener) {
        return startSyncDownLocalConn(deviceId, startTime, duration, chno, listener);
    }
}
