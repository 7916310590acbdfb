package com.lanlevio.adapter.lemon;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;

import io.reactivex.rxjava3.core.Observable;

/** Device connections held by the device SDK. */
public class DeviceConnManager {

    /** Closes every open device connection. */
    public static Observable<BaseCmdResponse> closeAll() {
        return Velravik.get().getDeviceSdk().command().closeAllConn();
    }
}
