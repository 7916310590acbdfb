package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * Air sensor readings.
 */
public class SylphExtentData extends DeviceExtendData {
    private Integer airQuality;
    private Double temperature;
    private Double humidity;
    private Double pM25;
    private Double pM10;
    private Double hCHO;
    private Double cO;
    private Double cO2;
    private Double nO2;
    private Double o3;
    private Double sO2;

    public Integer getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(Integer airQuality) {
        this.airQuality = airQuality;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public Double getHumidity() {
        return humidity;
    }

    public void setHumidity(Double humidity) {
        this.humidity = humidity;
    }

    public Double getPM25() {
        return pM25;
    }

    public void setPM25(Double pM25) {
        this.pM25 = pM25;
    }

    public void setPM10(Double pM10) {
        this.pM10 = pM10;
    }

    public void setHCHO(Double hCHO) {
        this.hCHO = hCHO;
    }

    public void setCO(Double cO) {
        this.cO = cO;
    }

    public void setCO2(Double cO2) {
        this.cO2 = cO2;
    }

    public void setNO2(Double nO2) {
        this.nO2 = nO2;
    }

    public void setO3(Double o3) {
        this.o3 = o3;
    }

    public void setSO2(Double sO2) {
        this.sO2 = sO2;
    }

    public Double getPM10() {
        return pM10;
    }

    public Double getHCHO() {
        return hCHO;
    }

    public Double getCO() {
        return cO;
    }

    public Double getCO2() {
        return cO2;
    }

    public Double getNO2() {
        return nO2;
    }

    public Double getO3() {
        return o3;
    }

    public Double getSO2() {
        return sO2;
    }
}
