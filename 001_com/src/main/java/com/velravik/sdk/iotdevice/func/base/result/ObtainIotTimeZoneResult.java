/*
 * Wraps a device report result and reads the device time zone, an offset from UTC, from the first
 * long data value.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainIotTimeZoneResult extends IotReportCmdResult {
    /**
     * Package-private field; it stays 0 when fillData finds a null report or no long data.
     */
    int timeZone;

    @Override
    public void fillData(GetDeviceReportDataResult originResult) {
        if (originResult == null || originResult.getLongDatas() == null || originResult.getLongDatas().isEmpty()) {
            return;
        }
        timeZone = (int) originResult.getLongDatas().get(0).longValue();
    }

    public ObtainIotTimeZoneResult(GetDeviceReportDataResult originResult) {
        super(originResult);
    }

    /**
     * 时区，表示为相对于UTC时间的相差
     */
    public int getTimeZone() {
        return timeZone;
    }
}
