/*
 * Reports each found device with an int status; its constants are 0 for online and 1 for offline.
 */
package com.velravik.sdk.device.callback;

import com.velravik.sdk.device.bean.LocalDevice;

public interface OnLocalSearchCallback {

    /**
     * 在线
     */
    int DANA_ONLINE = 0;

    /**
     * 离线
     */
    int DANA_OFFLINE = 1;

    /**
     * 搜索到设备
     */
    void onDeviceSearched(int out, LocalDevice localDevice);

}
