/*
 * View callbacks for choosing devices that are not yet shared: show the device list, report the
 * sharing result or exception, and deliver, or report failure of, share-to-other permissions.
 */
package com.velravik.video.sharedevice.view;

import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;

import java.util.List;

public interface SelectNotSharedDevicesViewInterface {
    /**
     * 显示设备列表
     */
    void onShowDevices(List<SimpleDeviceInfo> simpleDeviceInfos);
    void onShareDevicesResult(boolean isSuccess);
    void onShareDevicesException(Throwable t);
    void onSetSharePermissions();
    void onGetSHareToOtherPermissions(List<DevSharePermission> permissionList);
    void onGetShareToOtherPermissionsFailed();
}
