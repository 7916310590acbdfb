/*
 * Routes native local-network device search results to at most one listener. The constructor
 * registers a forwarding callback with the DeviceManager once, and register or unregister only
 * swap the listener field. Results that arrive while no listener is set are dropped.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;

/**
 * <pre>
 *     desc   : 用于分发局域网设备搜索的结果回调
 * </pre>
 */
public class SearchDispatcher {
    public SearchDispatcher(DeviceManager mDeviceManager) {
        mDeviceManager.native_registerLocalSearchCallback(new OnLocalSearchCallback() {
            @Override
            public void onDeviceSearched(int errno, LocalDevice device) {
                dispathch(errno, device);
            }
        });
    }

    private volatile OnLocalSearchCallback callback;

    private synchronized void dispathch(int errno, LocalDevice device) {
        if (callback != null) {
            callback.onDeviceSearched(errno, device);
        }
    }


    public synchronized void register(OnLocalSearchCallback callback) {
        unregister();
        this.callback = callback;
    }

    public synchronized void unregister() {
        this.callback = null;
    }
}
