/*
 * Wraps a device report result and maps its first long data value to a TimeSeason constant, the
 * daylight-saving or standard time setting, via TimeSeason.getTimeSeason.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainTimeSeasonResult extends IotReportCmdResult {

    private TimeSeason mTimeSeason;

    @Override
    public void fillData(GetDeviceReportDataResult originResult) {
        // A null report or a null or empty data list skips the lookup, leaving mTimeSeason null.
        if (originResult == null || originResult.getLongDatas() == null || originResult.getLongDatas().isEmpty()) {
            return;
        }
        mTimeSeason = TimeSeason.getTimeSeason((int) originResult.getLongDatas().get(0).longValue());
    }

    public ObtainTimeSeasonResult(GetDeviceReportDataResult originResult) {
        super(originResult);
    }

    /**
     * 夏令时冬令时设置
     */
    public TimeSeason getTimeSeason() {
        return mTimeSeason;
    }
}
