/*
 * Reads a light's colour theme out of a run-command reply, taking the first long argument as the
 * theme code and resolving it through LightColorTheme.getTheme.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlColorThemeResult extends IotRunResult{
    private LightColorTheme colorTheme;
    public ControlColorThemeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    public void fillData(IotRunCmdResult result) {
        // A null reply or a null or empty long list leaves colorTheme untouched, so it stays null
        // unless it was set earlier.
        if (result != null && result.getLongArgs() != null && !result.getLongArgs().isEmpty()) {
            colorTheme = LightColorTheme.getTheme((int) (result.getLongArgs().get(0).longValue()));
        }
    }

    public LightColorTheme getColorTheme() {
        return colorTheme;
    }

    public void setColorTheme(LightColorTheme colorTheme) {
        this.colorTheme = colorTheme;
    }
}
