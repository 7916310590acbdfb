package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import java.util.ArrayList;
import java.util.List;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainSwitchOnOffStatusResult extends IotReportCmdResult {
    private List<PowerStatus> subItemsStatus;

    public List<PowerStatus> getSubItemsStatus() {
        return subItemsStatus;
    }

    public ObtainSwitchOnOffStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // Each bit of each value is one switch channel, lowest bit first.
        List<PowerStatus> status = new ArrayList<>();
        for (long value : result.getLongDatas()) {
            for (int i = 0; i <= 31; i++) {
                status.add((value & (1L << i)) != 0 ? PowerStatus.ON : PowerStatus.OFF);
            }
        }
        subItemsStatus = status;
    }
}
