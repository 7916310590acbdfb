/*
 * Wraps a run-command result and turns its first long argument into a NightModeSwitch constant
 * through NightModeSwitch.getNightModeSwitch.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlNightModeSwitchResult extends IotRunResult {

    private NightModeSwitch mSwitch;

    @Override
    public void fillData(IotRunCmdResult originResult) {
        // With no result or no long arguments the method returns before any lookup, so mSwitch
        // stays null and getNightModeSwitch returns null.
        if (originResult == null || originResult.getLongArgs() == null || originResult.getLongArgs().isEmpty()) {
            return;
        }
        mSwitch = NightModeSwitch.getNightModeSwitch((int) originResult.getLongArgs().get(0).longValue());
    }

    public ControlNightModeSwitchResult(IotRunCmdResult originResult) {
        super(originResult);
    }

    /**
     * 开关
     */
    public NightModeSwitch getNightModeSwitch() {
        return mSwitch;
    }
}
