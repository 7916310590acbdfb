package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import java.util.ArrayList;
import java.util.List;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlSwitchPowerResult extends IotRunResult {
    private List<PowerStatus> subItemsStatus;

    public List<PowerStatus> getSubItemsStatus() {
        return subItemsStatus;
    }

    public ControlSwitchPowerResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    public void fillData(IotRunCmdResult result) {
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // Each bit of each value is one switch channel, lowest bit first.
        List<PowerStatus> status = new ArrayList<>();
        for (long value : result.getLongArgs()) {
            for (int i = 0; i <= 31; i++) {
                status.add((value & (1L << i)) != 0 ? PowerStatus.ON : PowerStatus.OFF);
            }
        }
        subItemsStatus = status;
    }
}
