package com.lanlevio.adapter.lemon;

import com.garviza.app.FileClearHelper;
import com.garviza.foundation.logger.Log;

/**
 * A device was deleted (or its data cleared): the app drops what it keeps for it locally
 * (FileClearHelper.deleteDeviceClear) and the caller hears the result on a worker thread.
 */
public final class DeviceDeleteNotifier {
    private static final String TAG = "DeviceDeleteNotifier";

    private DeviceDeleteNotifier() {
    }

    public static void notifyDeviceDeleted(String deviceId, FileClearHelper.DeletedDatabaseOrFileThread.OnDeletedCallBack callBack) {
        FileClearHelper.deleteDeviceClear(deviceId, callBack);
    }

    public static void observe(String deviceId, FileClearHelper.DeletedDatabaseOrFileThread.OnDeletedCallBack callBack) {
        FileClearHelper.deleteDeviceClear(deviceId, callBack);
    }

    public static void notifyDeleted(String deviceId) {
        FileClearHelper.deleteDeviceClear(deviceId, isSuccess -> Log.i(TAG, "notifyDeleted " + isSuccess));
    }
}
