/*
 * Turns a temperature report into a double with the same rule as humidity: entry 0 is the raw
 * value, and entry 1 multiplies it when non-negative and divides it by its absolute value when
 * negative.
 */
package com.velravik.sdk.iotdevice.func.sylph.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

public class ObtainTemperatureResult extends IotReportCmdResult {

    private double temperature;

    public ObtainTemperatureResult(GetDeviceReportDataResult dataResult) {
        super(dataResult);
    }

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        // A null result, or a null or empty list, leaves the temperature at zero.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        List<Long> valueList = result.getLongDatas();
        long timesIndex = valueList.get(1);
        if (timesIndex >= 0) {
            setTemperature(valueList.get(0) * timesIndex);
        } else {
            // Dividing as double keeps the fraction: 215 with factor -10 gives 21.5.
            setTemperature((double) valueList.get(0) / Math.abs(timesIndex));
        }
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }
}
