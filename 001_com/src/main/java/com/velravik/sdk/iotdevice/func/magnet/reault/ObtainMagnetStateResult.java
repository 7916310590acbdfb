/*
 * Holds the magnet status decoded from a device report reply.
 */
package com.velravik.sdk.iotdevice.func.magnet.reault;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.magnet.constatnt.MagnetStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainMagnetStateResult extends IotReportCmdResult {
    /**
     * Stays null when the reply carried no long data.
     */
    private MagnetStatus magnetStatus;


    public ObtainMagnetStateResult(GetDeviceReportDataResult getDeviceReportDataResult) {
        super(getDeviceReportDataResult);
    }

    public MagnetStatus getMagnetStatus() {
        return magnetStatus;
    }

    @Override
    public void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        if (getDeviceReportDataResult != null && getDeviceReportDataResult.getLongDatas() != null &&
                !getDeviceReportDataResult.getLongDatas().isEmpty()) {
            // Only the first long value is read, narrowed to int and passed to
            // MagnetStatus.getRingStatus, and any further values are ignored. A null reply or a
            // null or empty data list leaves magnetStatus unchanged.
            magnetStatus = MagnetStatus.getRingStatus(getDeviceReportDataResult.getLongDatas().get(0).intValue());
        }
    }
}
