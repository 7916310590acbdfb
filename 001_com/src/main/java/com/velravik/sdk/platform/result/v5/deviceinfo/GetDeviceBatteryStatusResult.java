/*
 * Converts the battery-status response into BatteryInfo objects, with the constructor calling
 * createBy after super. createBy copies battery size, free charge, standby and work power, update
 * time and a status mapped through BatteryStatus.getBatteryStatus, and getBatteryInfos returns the
 * list.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.BatteryInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceBatteryStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceBatteryStatusResult extends PlatformApiResult<GetDeviceBatteryStatusResponse> {

    public GetDeviceBatteryStatusResult(GetDeviceBatteryStatusResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceBatteryStatusResponse response) {
        List<GetDeviceBatteryStatusResponse.Body> datas = response.body;
        // Returning before the list is made means a missing body leaves batteryInfos null rather
        // than empty; the response itself must be non-null.
        if (null == datas) return;
        batteryInfos = new ArrayList<>();
        for (GetDeviceBatteryStatusResponse.Body data : datas) {
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.setDeviceId(data.device_id);
            batteryInfo.setBatterySize(data.battery_size);
            batteryInfo.setBatteryFree(data.battery_free);
            batteryInfo.setStandbyPower(data.standby_power);
            batteryInfo.setWorkPower(data.work_power);
            batteryInfo.setUpdateTime(data.update_time);
            batteryInfo.setBatteryStatus(BatteryInfo.BatteryStatus.getBatteryStatus(data.status));
            batteryInfos.add(batteryInfo);
        }
    }

    private List<BatteryInfo> batteryInfos;

    public List<BatteryInfo> getBatteryInfos() {
        return batteryInfos;
    }
}
