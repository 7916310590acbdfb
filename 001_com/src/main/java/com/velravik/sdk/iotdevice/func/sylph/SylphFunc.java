/*
 * Reads air-quality, humidity and temperature report data from an air sensor. Each read is its own
 * stream that first checks the device is installed and otherwise emits
 * NotInstalledDeviceException. Every reply is wrapped in its result type, and handle() is run on
 * it before it is emitted. Only the air-quality read writes back to the cache: updateExtendData
 * copies its eleven readings into the SylphExtentData of the device held in DeviceCache, while
 * humidity and temperature reads leave the cache untouched.
 */
package com.velravik.sdk.iotdevice.func.sylph;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainAirQualityResult;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainHumidityResult;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainTemperatureResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SylphExtentData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * @说明 Sylph 空气检测仪
 */
public class SylphFunc extends BaseFunc {

    /**
     * Fixes the product type this helper is for as SYLPH.
     */
    public SylphFunc() {
        super(ProductType.SYLPH);
    }

    /**
     * The air-quality report carries all eleven readings, so this is the only read here that
     * refreshes the cached sensor values.
     */
    public Observable<ObtainAirQualityResult> obtainAirQuality(int seq) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService().getDeviceReportData(seq, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_SENSER_AIR_QUALITY.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainAirQualityResult>() {
                        @Override
                        public ObtainAirQualityResult apply(GetDeviceReportDataResult result) {
                            ObtainAirQualityResult airQualityResult = new ObtainAirQualityResult(result);
                            airQualityResult.handle();
                            // The cache is written only after handle() has run on the result, and
                            // by device id, so a device missing from DeviceCache is skipped
                            // without failing the stream.
                            updateExtendData(mDevice.getDeviceId(), airQualityResult);
                            return airQualityResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    public Observable<ObtainHumidityResult> obtainHumidity(int seq) {
        if (isInstalled()) {
            // Humidity comes from its own report and is returned without touching the cached
            // extend data.
            return Velravik.get().getIotDeviceService().getDeviceReportData(seq, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_SENSER_HUMIDITY.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainHumidityResult>() {
                        @Override
                        public ObtainHumidityResult apply(GetDeviceReportDataResult result) {
                            ObtainHumidityResult humidityResult = new ObtainHumidityResult(result);
                            humidityResult.handle();
                            return humidityResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    public Observable<ObtainTemperatureResult> obtainTemperature(int seq) {
        if (isInstalled()) {
            // Temperature, like humidity, is returned without updating the cache.
            return Velravik.get().getIotDeviceService().getDeviceReportData(seq, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_SENSER_TEMPERATURE.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainTemperatureResult>() {
                        @Override
                        public ObtainTemperatureResult apply(GetDeviceReportDataResult result) {
                            ObtainTemperatureResult temperatureResult = new ObtainTemperatureResult(result);
                            temperatureResult.handle();
                            return temperatureResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Looks up the device by id in DeviceCache and does nothing when it is not cached.
     */
    private void updateExtendData(String deviceId, ObtainAirQualityResult airQualityResult) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            DeviceExtendData extendData = device.getExtendData();
            SylphExtentData sylphExtentData;
            // Extend data of another type, or none, is replaced by a fresh SylphExtentData that is
            // attached to the device before it is filled, so the filled fields land on the
            // attached object.
            if (extendData == null || !(extendData instanceof SylphExtentData)) {
                sylphExtentData = new SylphExtentData();
                device.setExtendData(sylphExtentData);
            } else {
                sylphExtentData = (SylphExtentData) extendData;
            }
            // All eleven fields are overwritten each time, so a reading the result did not fill
            // still replaces the older cached value with zero, the result's default.
            sylphExtentData.setTemperature(airQualityResult.getTemperature());
            sylphExtentData.setHumidity(airQualityResult.getHumidity());
            sylphExtentData.setAirQuality(airQualityResult.getAirQuality());
            sylphExtentData.setCO(airQualityResult.getCO());
            sylphExtentData.setCO2(airQualityResult.getCO2());
            sylphExtentData.setHCHO(airQualityResult.getHCHO());
            sylphExtentData.setNO2(airQualityResult.getNO2());
            sylphExtentData.setO3(airQualityResult.getO3());
            sylphExtentData.setPM10(airQualityResult.getPM10());
            sylphExtentData.setPM25(airQualityResult.getPM25());
            sylphExtentData.setSO2(airQualityResult.getSO2());
        }
    }
}
