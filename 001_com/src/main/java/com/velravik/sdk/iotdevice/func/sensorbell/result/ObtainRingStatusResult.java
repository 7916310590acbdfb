/*
 * Wraps a device report reply for the bell and turns its first reported value into a RingStatus.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainRingStatusResult extends IotReportCmdResult {
    /**
     * Null until fillData finds at least one long value.
     */
    private RingStatus ringStatus;

    public ObtainRingStatusResult(GetDeviceReportDataResult getDeviceReportDataResult) {
        super(getDeviceReportDataResult);
    }

    public RingStatus getRingStatus() {
        return ringStatus;
    }

    @Override
    public void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        if (getDeviceReportDataResult != null && getDeviceReportDataResult.getLongDatas() != null &&
                !getDeviceReportDataResult.getLongDatas().isEmpty()) {
            // The value is narrowed to int before lookup, and values past the first are ignored.
            ringStatus = RingStatus.getRingStatus(getDeviceReportDataResult.getLongDatas().get(0).intValue());
        }
    }
}
