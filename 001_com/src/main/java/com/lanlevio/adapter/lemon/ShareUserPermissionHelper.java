package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Asks the cloud which permissions the owner shared to this account on a device and tells the
 * callback (live, cloud, message, talk, PTZ control, local record).
 */
public class ShareUserPermissionHelper {
    private static final String TAG = "ShareUserPermissionHelper";
    private static final int STATUS_ON = 1;
    private final SharePermissionCallback callback;

    public ShareUserPermissionHelper(SharePermissionCallback callback) {
        this.callback = callback;
    }

    public void requestPermission(int userId, String deviceId) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        RxBridge.toV3(Velravik.get().getDeviceInfoService().getOtherSharedToMeDevPermission(userId, deviceIds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onResult(deviceId, result), callback::onGetSharePermissionFailure);
    }

    public void requestSharePermission(int userId, String deviceId) {
        requestPermission(userId, deviceId);
    }

    public void querySharePermission(int userId, String deviceId) {
        requestPermission(userId, deviceId);
    }

    private void onResult(String deviceId, GetSharedPermissionResult result) {
        // The cached device holds the permissions the request just refreshed.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        List<DevSharePermission> permissions = device != null ? device.getGivenPermissions() : result.getDevSharePermissionList();
        boolean live = false, cloud = false, message = false, talk = false, control = false, local = false;
        if (permissions != null) {
            for (DevSharePermission p : permissions) {
                if (p.getStatus() != STATUS_ON) {
                    continue;
                }
                switch (p.getPermissionValue()) {
                    case DevSharePermission.PERMISSION_REALTIME: live = true; break;
                    case DevSharePermission.PERMISSION_CLOUD: cloud = true; break;
                    case DevSharePermission.PERMISSION_MESSAGE: message = true; break;
                    case DevSharePermission.PERMISSION_TALKING: talk = true; break;
                    case DevSharePermission.PERMISSION_CONTROL: control = true; break;
                    case DevSharePermission.PERMISSION_LOCAL_RECORD: local = true; break;
                    default: break;
                }
            }
        }
        Log.i(TAG, "share permissions of " + deviceId + ": " + permissions);
        callback.onGetSharePermissionSuccess(live, cloud, message, talk, control, local);
    }
}
