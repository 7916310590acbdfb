/*
 * Builds a LightColor from a run-command reply whose long arguments are laid out as a leading
 * value followed by red, green and blue.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

public class ControlLightColorResult extends IotRunResult {
    public ControlLightColorResult(IotRunCmdResult result) {
        super(result);
    }

    LightColor color;

    @Override
    public void fillData(IotRunCmdResult result) {
        if (result != null && result.getLongArgs() != null && !result.getLongArgs().isEmpty()) {
            List<Long> longArgs = result.getLongArgs();
            LightColor color = null;
            // With fewer than four values, for example [5, 255, 0], no colour is built and the
            // field keeps its prior value; with four or more, indexes 1, 2 and 3 become red, green
            // and blue.
            if (longArgs.size() >= 4) {
                Long weight = longArgs.get(0);
                Long r = longArgs.get(1);
                Long g = longArgs.get(2);
                Long b = longArgs.get(3);
                color = new LightColor();
                color.setRed(r);
                color.setGreen(g);
                color.setBlue(b);
                setColor(color);
            }
        }
    }

    public LightColor getColor() {
        return color;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }
}
