/*
 * Wraps a device report result and keeps the device clock, a UNIX timestamp per the getter
 * comment, read from the first long data value.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainIotTimeResult extends IotReportCmdResult {
    private int deviceTime;

    @Override
    public void fillData(GetDeviceReportDataResult originResult) {
        if (originResult == null || originResult.getLongDatas() == null || originResult.getLongDatas().isEmpty()) {
            return;
        }
        // The long is cast to int, which keeps only its low 32 bits; with no data the field stays
        // 0.
        deviceTime = (int) originResult.getLongDatas().get(0).longValue();
    }

    public ObtainIotTimeResult(GetDeviceReportDataResult originResult) {
        super(originResult);
    }

    /**
     * 设备UTC时间，返回UNIX时间戳
     */
    public int getDeviceTime() {
        return deviceTime;
    }
}
