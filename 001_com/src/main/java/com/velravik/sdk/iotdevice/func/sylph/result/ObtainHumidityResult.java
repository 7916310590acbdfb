/*
 * Turns a humidity report into a double. Entry 0 is the raw value and entry 1 a factor that
 * multiplies it when zero or positive and divides it by its absolute value when negative.
 */
package com.velravik.sdk.iotdevice.func.sylph.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

public class ObtainHumidityResult extends IotReportCmdResult {

    private double humidity;

    public ObtainHumidityResult(GetDeviceReportDataResult dataResult) {
        super(dataResult);
    }

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> valueList = result.getLongDatas();
        // An empty or null list leaves humidity at zero; otherwise at least two entries are read,
        // and a factor of 0 gives 0.
        if (valueList != null && !valueList.isEmpty()) {
            long timesIndex = valueList.get(1);
            if (timesIndex >= 0) {
                setHumidity(valueList.get(0) * timesIndex);
            } else {
                // The cast makes this a real division: 655 with factor -10 gives 65.5 rather than
                // 65.
                setHumidity((double) valueList.get(0) / Math.abs(timesIndex));
            }
        }
    }


    public double getHumidity() {
        return humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }
}
