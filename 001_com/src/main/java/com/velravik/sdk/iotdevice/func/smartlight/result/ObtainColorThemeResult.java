/*
 * Reads a light's colour theme from device report data, taking the first long value as the theme
 * code and resolving it through LightColorTheme.getTheme.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainColorThemeResult extends IotReportCmdResult {
    private LightColorTheme colorTheme;

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        // Missing, null or empty report data leaves colorTheme unchanged, so it stays null unless
        // it was set through the setter.
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            colorTheme = LightColorTheme.getTheme((int)(result.getLongDatas().get(0).longValue()));
        }
    }

    public ObtainColorThemeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    public LightColorTheme getColorTheme() {
        return colorTheme;
    }

    public void setColorTheme(LightColorTheme colorTheme) {
        this.colorTheme = colorTheme;
    }
}
