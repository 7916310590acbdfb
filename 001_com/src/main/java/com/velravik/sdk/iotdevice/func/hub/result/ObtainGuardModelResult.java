/*
 * Reads the hub's guard model from a device report rather than from a command reply.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainGuardModelResult extends IotReportCmdResult {

    private GuardModel mModel;

    public ObtainGuardModelResult(GetDeviceReportDataResult reportDataResult) {
        super(reportDataResult);
    }

    @Override
    public void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // A null report, or long data that is null or empty, leaves mModel null, so
        // getGuardModel() returns null.
        if (getDeviceReportDataResult == null ||
                getDeviceReportDataResult.getLongDatas() == null ||
                getDeviceReportDataResult.getLongDatas().isEmpty())
            return;
        // Only the first long value counts; it is narrowed to int with intValue() and mapped
        // through GuardModel.getGuardModel.
        mModel = GuardModel.getGuardModel(getDeviceReportDataResult.getLongDatas().get(0).intValue());
    }

    public GuardModel getGuardModel() {
        return mModel;
    }
}
