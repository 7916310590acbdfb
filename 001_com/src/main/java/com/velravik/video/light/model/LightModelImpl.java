/*
 * Builds RxJava streams that read a light's brightness, color and power status through the
 * Velravik SDK. Each getter starts from getDevice, which looks the device up in DeviceCache at
 * call time and fails with DeviceNotInCacheError when the device is absent. The getter then
 * flatMaps the device to a request on its smart-light function and unwraps the result to a single
 * value. If getting the function or starting the request throws NotSupportFuncException, the stack
 * trace is printed and the exception becomes the stream's error. getCachedLightData makes no
 * request and returns the cached extend data synchronously.
 */
package com.velravik.video.light.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightPowerStatusResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.video.exception.DeviceNotInCacheError;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class LightModelImpl implements LightModel {

    @Override
    public Observable<Device> getDevice(String deviceId) {
        // The cache lookup runs when this method is called, not when the Observable is subscribed.
        // RxJava 3 emits no null: a missing device ends the stream with DeviceNotInCacheError.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        return device == null ? Observable.<Device>error(new DeviceNotInCacheError()) : Observable.just(device);
    }

    @Override
    public LightExtendData getCachedLightData(String deviceId) {
        // Returns null in three cases: the device is not cached, it has no extend data, or its
        // extend data is some other DeviceExtendData type. Callers must check for null.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            DeviceExtendData extendData = device.getExtendData();
            if(extendData != null && extendData instanceof LightExtendData) {
                return (LightExtendData)extendData;
            }
        }

        return null;
    }

    @Override
    public Observable<Long> getLightBrightness(String deviceId) {
        // The function runs for each subscription, so every subscriber triggers its own
        // obtainLightBrightness request against the device already fetched from the cache.
        return getDevice(deviceId).flatMap(new Function<Device, Observable<Long>>() {
            @Override
            public Observable<Long> apply(Device device) {
                if(device != null) {
                    // Catching here hands the exception to the subscriber's onError as an error
                    // Observable, instead of letting it escape from apply; the stack trace is
                    // printed first.
                    try {
                        return Velravik.get().getIotDeviceService().
                                getSmartLightFunc(device)
                                .obtainLightBrightness(189).
                                        flatMap(new Function<ObtainLightBrightnessResult, Observable<Long>>() {
                                            @Override
                                            public Observable<Long> apply(ObtainLightBrightnessResult obtainLightBrightnessResult) {
                                                return Observable.just(obtainLightBrightnessResult.getCurrentBrightness());
                                            }
                                        });
                    } catch (NotSupportFuncException e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                } else {
                    return Observable.error(new Throwable("not found device in cache"));
                }
            }
        });
    }

    @Override
    public Observable<LightColor> getLightColor(String deviceId) {
        return getDevice(deviceId).flatMap(new Function<Device, Observable<LightColor>>() {
            @Override
            public Observable<LightColor> apply(Device device) {
                if(device != null) {
                    try {
                        return Velravik.get().getIotDeviceService().
                                getSmartLightFunc(device).obtainLightColor(192332).
                                flatMap(new Function<ObtainLightColorResult, Observable<LightColor>>() {
                                    @Override
                                    public Observable<LightColor> apply(ObtainLightColorResult obtainLightColorResult) {
                                        return Observable.just(obtainLightColorResult.getColor());
                                    }
                                });
                    } catch (NotSupportFuncException e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                }else {
                    return  Observable.error(new DeviceNotInCacheError());
                }
            }
        });
    }

    @Override
    public Observable<PowerStatus> getLightPowerStatus(String deviceId) {
        return getDevice(deviceId).flatMap(new Function<Device, Observable<PowerStatus>>() {
            @Override
            public Observable<PowerStatus> apply(Device device) {
                if( device != null) {
                    try {
                        return Velravik.get().getIotDeviceService().
                                getSmartLightFunc(device).obtainLightPowerStatus(7812).
                                flatMap(new Function<ObtainLightPowerStatusResult, Observable<PowerStatus>>() {
                                    @Override
                                    public Observable<PowerStatus> apply(ObtainLightPowerStatusResult obtainLightPowerStatusResult) {
                                        return Observable.just(obtainLightPowerStatusResult.getPowerStatus());
                                    }
                                });
                    } catch (NotSupportFuncException e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                }else {
                    return Observable.error(new DeviceNotInCacheError());
                }
            }
        });
    }
}
