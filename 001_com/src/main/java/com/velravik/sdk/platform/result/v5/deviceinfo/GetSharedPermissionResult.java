/*
 * Turns a shared-permission response into permission lists and applies them to cached devices.
 * Construction runs createBy once. Each body entry's permission string is parsed by
 * DevSharePermission and applied to the DeviceCache device with the same id. The parsed list is
 * stored either as permissions given to the signed-in user or as permissions granted to another
 * account. Entries for devices missing from the cache are parsed but stored nowhere, and the
 * getter exposes the list parsed from the last entry handled.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.List;

public class GetSharedPermissionResult extends PlatformApiResult<GetSharedPermissionResponse>{
    private static final String TAG = GetSharedPermissionResult.class.getSimpleName();
    /**
     * Overwritten on every loop pass, so after createBy it holds the permissions of the final body
     * entry, or null if the body was null or empty.
     */
    private List<DevSharePermission> devSharePermissionList;

    public GetSharedPermissionResult(GetSharedPermissionResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetSharedPermissionResponse response) {
        if (response == null || response.body == null || response.body.size() == 0) return;
        for (GetSharedPermissionResponse.Body body : response.body) {
            String deviceId = body.device_id;
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if(device != null) {
                // A match with the current user's decrypted id means the device was shared to this
                // user; any other id is recorded on the device under that user's id.
                if (body.shared_user_id.equals(UserCache.getCache().getUser().getUserDecryptId())) {
                    //从分享给我的列表中解析出分享权限
                    devSharePermissionList = DevSharePermission.parseOneDevPermissionFromJsonStr(body.permission);
                    //更新分享给我的设备
                    device.setGivenPermissions(devSharePermissionList);
                }else{
                    Log.d(TAG, "shared to other:"+body.shared_user_id);
                    devSharePermissionList = DevSharePermission.parseOneDevPermissionFromJsonStr(body.permission);
                    //分享给他人的设备,单独解析
                    device.updateSharedToOtherPermission(body.shared_user_id, devSharePermissionList);
                }
            }else{
                devSharePermissionList = DevSharePermission.parseOneDevPermissionFromJsonStr(body.permission);
            }
        }
    }

    public List<DevSharePermission> getDevSharePermissionList() {
        return devSharePermissionList;
    }
}
