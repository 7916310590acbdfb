/*
 * Reads the pairing state from a device report, the query counterpart of
 * ControlMakePairStateResult.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainMaikPairStateResult extends IotReportCmdResult {

    private MakePairState state;


    public ObtainMaikPairStateResult(GetDeviceReportDataResult reportDataResult) {
        super(reportDataResult);
    }

    @Override
    public void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // If the report is null or its long data is null or empty, state stays null and
        // getMakePairState() returns null.
        if (getDeviceReportDataResult == null ||
                getDeviceReportDataResult.getLongDatas() == null ||
                getDeviceReportDataResult.getLongDatas().isEmpty())
            return;
        // The first long value is narrowed to int and passed to MakePairState.getMakePairState;
        // later values are ignored.
        state = MakePairState.getMakePairState(getDeviceReportDataResult.getLongDatas().get(0).intValue());
    }

    public MakePairState getMakePairState() {
        return state;
    }
}
