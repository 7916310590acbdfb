/*
 * Builds a LightColor from device report data whose long values hold a leading value followed by
 * red, green and blue.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

public class ObtainLightColorResult extends IotReportCmdResult {
    public ObtainLightColorResult(GetDeviceReportDataResult result) {
        super(result);
    }

    LightColor color;

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            List<Long> longDatas = result.getLongDatas();
            LightColor color = null;
            // Fewer than four values, for example [5, 255, 0], builds nothing and keeps the
            // earlier color; with four or more, indexes 1, 2 and 3 fill red, green and blue, and
            // any extra values are ignored.
            if (longDatas.size() >= 4) {
                Long weight = longDatas.get(0);
                Long r = longDatas.get(1);
                Long g = longDatas.get(2);
                Long b = longDatas.get(3);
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
