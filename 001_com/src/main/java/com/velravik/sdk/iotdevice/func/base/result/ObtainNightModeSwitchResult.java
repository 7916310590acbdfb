/*
 * Wraps a device report result and converts its first long data value into a NightModeSwitch
 * constant using NightModeSwitch.getNightModeSwitch.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainNightModeSwitchResult extends IotReportCmdResult {

    private NightModeSwitch mSwitch;

    @Override
    public void fillData(GetDeviceReportDataResult originResult) {
        if (originResult == null || originResult.getLongDatas() == null || originResult.getLongDatas().isEmpty()) {
            return;
        }
        // The long is cast to int before the lookup; when fillData returns early, mSwitch stays
        // null and getNightModeSwitch returns null.
        mSwitch = NightModeSwitch.getNightModeSwitch((int) originResult.getLongDatas().get(0).longValue());
    }

    public ObtainNightModeSwitchResult(GetDeviceReportDataResult originResult) {
        super(originResult);
    }

    /**
     * 开关
     */
    public NightModeSwitch getNightModeSwitch() {
        return mSwitch;
    }
}
