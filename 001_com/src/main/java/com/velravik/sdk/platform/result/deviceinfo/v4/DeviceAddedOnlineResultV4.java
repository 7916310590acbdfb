/*
 * Converts each entry of a V4 added/online response into a DeviceAddedOnlineInfoV4. Raw codes
 * become enum values through ExistedState, AddedState, OnlineType and ProductType. Ids, owner
 * names and the failure type are copied as they are. The output list keeps the response order.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceAddedOnlineResponseV4;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddedOnlineResultV4 extends PlatformApiResult<DeviceAddedOnlineResponseV4> {

    private List<DeviceAddedOnlineInfoV4> infos;
    public DeviceAddedOnlineResultV4(DeviceAddedOnlineResponseV4 response) {
        super(response);
    }

    @Override
    public void createBy(DeviceAddedOnlineResponseV4 response) {
        // A new list is made before the null check on body, so a missing body gives an empty list
        // rather than null.
        infos = new ArrayList<>();
        List<DeviceAddedOnlineResponseV4.Body> bodys = response.body;
        if (bodys != null) {
            for (DeviceAddedOnlineResponseV4.Body body : bodys) {
                DeviceAddedOnlineInfoV4 info = new DeviceAddedOnlineInfoV4();
                info.setDeviceId(body.device_id);
                info.setExistedState(ExistedState.getExistedState(body.is_exist));
                info.setAddedState(AddedState.getAddedState(body.is_added));
                info.setOwnerName(body.owner_name);
                // owner_like_name is stored as the owner's alias.
                info.setOwnerAlias(body.owner_like_name);
                info.setOnlineType(OnlineType.getOnlineType(body.online));
                info.setDeviceFailure(body.device_fault_type);
                info.setProductTypes(ProductType.handleDeviceProductCodeArg(body.class_code));
                infos.add(info);
            }
        }
    }

    public List<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfoList() {
        return infos;
    }
}
