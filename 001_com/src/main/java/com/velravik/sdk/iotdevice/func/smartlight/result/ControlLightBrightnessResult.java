/*
 * Holds the brightness value that a run-command reply carries as its first long argument.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlLightBrightnessResult extends IotRunResult {
    /**
     * The value -1 marks that no reply value was read, and the getter returns it boxed, so callers
     * get -1 rather than null.
     */
    private long mBrightness = -1;


    public ControlLightBrightnessResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    public void fillData(IotRunCmdResult result) {
        if (result != null && result.getLongArgs() != null && !result.getLongArgs().isEmpty()) {
            // Only element 0 is read, and any further arguments are ignored.
            setCurrentBrightness(result.getLongArgs().get(0));
        }
    }

    private void setCurrentBrightness(Long currentBrightness) {
        this.mBrightness = currentBrightness;
    }

    public Long getCurrentBightness() {
        return mBrightness;
    }
}
