/*
 * Groups two callback interfaces: one reports an operation's outcome as a boolean or a string, the
 * other delivers a received Device.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.device.Device;

/**
 * 设备相关回调接口集合（内部类）
 */
public class DeviceCallbacks2 {

    /**
     * 操作结果回调
     */
    public interface ResultListener extends BaseCallbackView {
        void onBooleanResult(boolean success);

        void onStringResult(String ticket);
    }

    /**
     * 设备信息回调
     */
    public interface DeviceListener2 extends BaseDeviceView {

        void onDeviceReceived(Device device);


    }
}
