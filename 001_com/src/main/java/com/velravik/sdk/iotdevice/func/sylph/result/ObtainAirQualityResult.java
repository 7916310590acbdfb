/*
 * Decodes an air-quality report made of longs into typed readings. Entry 0 is a decimal exponent
 * and entry 1 the air quality value, kept as an int. Entries 2 to 11 are ten raw readings, each
 * scaled by ten to that exponent, in the order PM10, PM2.5, NO2, SO2, O3, CO, CO2, HCHO,
 * temperature and humidity.
 */
package com.velravik.sdk.iotdevice.func.sylph.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * @说明 空气质量查询的结果
 */
public class ObtainAirQualityResult extends IotReportCmdResult {
    /**
     * Primitive fields start at zero, so the boxed getters return zero rather than null when
     * fillData has not filled them.
     */
    private int mAirQuality;
    private double mCO;
    private double mCO2;
    private double mHCHO;
    private double mHumidity;
    private double mNO2;
    private double mO3;
    private double mPM10;
    private double mPM25;
    private double mSO2;
    private double mTemperature;

    public ObtainAirQualityResult(GetDeviceReportDataResult dataResult) {
        super(dataResult);
    }

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        // A null result or null list leaves every reading at zero; a non-null list needs at least
        // twelve entries.
        if (result == null || result.getLongDatas() == null) {
            return;
        }
        List<Long> valueList = result.getLongDatas();
        // The exponent applies to all ten readings alike.
        long indexValue = valueList.get(0);
        long airQuality= valueList.get(1);
        // The air quality value is not scaled by the exponent.
        setAirQuality((int) airQuality);
        if (indexValue >= 0) {
            // With exponent 2 a raw 3 becomes 300.0, and with exponent 0 values are kept as they
            // are.
            double multiplying = Math.pow(10, indexValue);
            setPM10(valueList.get(2) * multiplying);
            setPM25(valueList.get(3) * multiplying);
            setNO2(valueList.get(4) * multiplying);
            setSO2(valueList.get(5) * multiplying);
            setO3(valueList.get(6) * multiplying);
            setCO(valueList.get(7) * multiplying);
            setCO2(valueList.get(8) * multiplying);
            setHCHO(valueList.get(9) * multiplying);
            setTemperature(valueList.get(10) * multiplying);
            setHumidity(valueList.get(11) * multiplying);
        } else {
            // A negative exponent divides by ten to its absolute value: exponent -1 turns a raw
            // PM2.5 of 356 into 35.6.
            double dividing = Math.pow(10, Math.abs(indexValue));
            setPM10(valueList.get(2) / dividing);
            setPM25(valueList.get(3) / dividing);
            setNO2(valueList.get(4) / dividing);
            setSO2(valueList.get(5) / dividing);
            setO3(valueList.get(6) / dividing);
            setCO(valueList.get(7) / dividing);
            setCO2(valueList.get(8) / dividing);
            setHCHO(valueList.get(9) / dividing);
            setTemperature(valueList.get(10) / dividing);
            setHumidity(valueList.get(11) / dividing);
        }
    }

    public Integer getAirQuality() {
        return mAirQuality;
    }

    public Double getCO() {
        return mCO;
    }

    public Double getCO2() {
        return mCO2;
    }

    public Double getHCHO() {
        return mHCHO;
    }

    public Double getHumidity() {
        return mHumidity;
    }

    public Double getNO2() {
        return mNO2;
    }

    public Double getO3() {
        return mO3;
    }

    public Double getPM10() {
        return mPM10;
    }

    public Double getPM25() {
        return mPM25;
    }

    public Double getSO2() {
        return mSO2;
    }

    public Double getTemperature() {
        return mTemperature;
    }

    public void setAirQuality(Integer airQuality) {
        mAirQuality = airQuality;
    }

    public void setCO(Double CO) {
        mCO = CO;
    }

    public void setCO2(Double CO2) {
        mCO2 = CO2;
    }

    public void setHCHO(Double HCHO) {
        mHCHO = HCHO;
    }

    public void setHumidity(Double humidity) {
        mHumidity = humidity;
    }

    public void setNO2(Double NO2) {
        mNO2 = NO2;
    }

    public void setO3(Double o3) {
        mO3 = o3;
    }

    public void setPM10(Double PM10) {
        mPM10 = PM10;
    }

    public void setPM25(Double PM25) {
        mPM25 = PM25;
    }

    public void setSO2(Double SO2) {
        mSO2 = SO2;
    }

    public void setTemperature(Double temperature) {
        mTemperature = temperature;
    }
}
