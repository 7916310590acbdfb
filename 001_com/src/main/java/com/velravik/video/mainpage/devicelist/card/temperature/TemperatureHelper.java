/*
 * Reads and sets a temperature controller's state through TemperatureControllerFunc and keeps the
 * results in the TemperatureExtendData attached to the device's DeviceCache entry. After the cache
 * is written, notifyTemperatureData sends a local broadcast whose intent holds only the device id,
 * while the new values stay in the cache. obtainTemperatureData gathers five readings together
 * and, in AUTO mode, a further pair of set points. controlTemperature sends one new set point and
 * stores the value the device reports back. Both install the function on the device first and stop
 * with a printed stack trace if NotSupportFuncException is thrown.
 */
package com.velravik.video.mainpage.devicelist.card.temperature;

import com.velravik.sdk.rxhelper.RxBridge;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.HQApplication;

import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraintUtil;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainIndoorTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureUnitResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func6;
import rx.schedulers.Schedulers;

public class TemperatureHelper {

    public static final String ACTION_TEMPERATURE = "ACTION_TEMPERATURE";
    private static final String TAG = "TemperatureHelper";

    public void obtainTemperatureData(final Device device) {
        final TemperatureControllerFunc func = new TemperatureControllerFunc();
        try {
            // Every request below goes through func after this install; a NotSupportFuncException
            // ends the method with a printed stack trace and no broadcast.
            func.install(device);

            // The single null item only starts the chain; observeOn moves the following flatMap,
            // and so the building and subscribing of the requests, to the io scheduler.
            Observable.just(null)
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<Object, Observable<TemperatureExtendData>>() {
                        @Override
                        public Observable<TemperatureExtendData> call(Object aVoid) {
                            // zip waits for one item from each of the five requests and then
                            // combines them once. If any request fails, the chain fails, nothing
                            // is written to the cache, and the final error handler still
                            // broadcasts.
                            return Observable.zip(Observable.just(device), RxBridge.toV1(func.obtainIndoorTemperature(1)), RxBridge.toV1(func.obtainSwitch(1))
                                    , RxBridge.toV1(func.obtainMode(1)), RxBridge.toV1(func.obtainTemperature(1)), RxBridge.toV1(func.obtainTemperatureUnit(1)),
                                    new Func6<Device, ObtainIndoorTemperatureResult, ObtainSwitchResult, ObtainModeResult, ObtainTemperatureResult, ObtainTemperatureUnitResult, TemperatureExtendData>() {
                                        @Override
                                        public TemperatureExtendData call(Device device, ObtainIndoorTemperatureResult obtainIndoorTemperatureResult,
                                                                          ObtainSwitchResult obtainSwitchResult, ObtainModeResult obtainModeResult,
                                                                          ObtainTemperatureResult obtainTemperatureResult, ObtainTemperatureUnitResult obtainTemperatureUnitResult) {
                                            // The Device is looked up again by id so the values
                                            // land on the instance held by DeviceCache. Any extend
                                            // data already stored there must be a
                                            // TemperatureExtendData for the cast below to succeed.
                                            DeviceExtendData deviceExtendData = DeviceCache.getInstance().getDevice(device.getDeviceId()).getExtendData();
                                            if (deviceExtendData == null) {
                                                deviceExtendData = new TemperatureExtendData();
                                                DeviceCache.getInstance().getDevice(device.getDeviceId()).setExtendData(deviceExtendData);
                                            }

                                            TemperatureExtendData temperatureExtendData = (TemperatureExtendData) deviceExtendData;
                                            // Power state, indoor temperature and unit are stored
                                            // whatever the mode is.
                                            temperatureExtendData.setPowerStatus(obtainSwitchResult.getCurrentSwitch());
                                            temperatureExtendData.setIndoorTemperature((float) obtainIndoorTemperatureResult.getIndoorTemperature());
                                            // A null mode is stored as cooling. AUTO stores only
                                            // the mode here. Other modes leave the stored mode and
                                            // set temperatures as they were.
                                            if (obtainModeResult.getCurrentMode() == Mode.REFRIGETATION) {
                                                temperatureExtendData.setMode(Mode.REFRIGETATION);
                                                temperatureExtendData.setCurTemperatureCold((float) obtainTemperatureResult.getCurrentTemperature());
                                            } else if (obtainModeResult.getCurrentMode() == Mode.HEATING) {
                                                // For example, mode HEATING with a reported
                                                // temperature of 26 stores mode HEATING and heat set
                                                // point 26, leaving the cold set point untouched.
                                                temperatureExtendData.setMode(Mode.HEATING);
                                                temperatureExtendData.setCurTemperatureHeat((float) obtainTemperatureResult.getCurrentTemperature());
                                            } else if (obtainModeResult.getCurrentMode() == Mode.AUTO) {
                                                temperatureExtendData.setMode(Mode.AUTO);
                                            } else if (obtainModeResult.getCurrentMode() == null) {
                                                temperatureExtendData.setMode(Mode.REFRIGETATION);
                                                temperatureExtendData.setCurTemperatureCold((float) obtainTemperatureResult.getCurrentTemperature());
                                            }
                                            temperatureExtendData.setUnit(obtainTemperatureUnitResult.getCurrentTemperatureUnit());

                                            // The cached object itself is returned, so the next
                                            // step reads the mode just stored.
                                            return temperatureExtendData;
                                        }
                                    }
                            );
                        }
                    }).flatMap(new Func1<TemperatureExtendData, Observable<ObtainAutoModeTemperatureResult>>() {
                @Override
                public Observable<ObtainAutoModeTemperatureResult> call(TemperatureExtendData temperatureExtendData) {
                    // Only AUTO needs the separate cold and heat set points. Any other mode ends
                    // the chain with a plain Exception, which goes straight to the error handler
                    // and its broadcast; the readings already stored stay in the cache.
                    if(temperatureExtendData.getMode() == Mode.AUTO){
                        return RxBridge.toV1(func.obtainAutoModeTemperature(1));
                    }else {
                        return Observable.error(new Exception());
                    }

                }
            }).doOnNext(new Action1<ObtainAutoModeTemperatureResult>() {
                @Override
                public void call(ObtainAutoModeTemperatureResult autoModeTemperatureResult) {
                    // In AUTO both set points come from this reply and overwrite the cooling and
                    // heating values cached before. Example: refrigeration 24 and heating 20 store
                    // cold 24 and heat 20.
                    DeviceExtendData deviceExtendData = DeviceCache.getInstance().getDevice(device.getDeviceId()).getExtendData();
                    if (deviceExtendData == null) {
                        deviceExtendData = new TemperatureExtendData();
                        DeviceCache.getInstance().getDevice(device.getDeviceId()).setExtendData(deviceExtendData);
                    }

                    TemperatureExtendData temperatureExtendData = (TemperatureExtendData) deviceExtendData;
                    temperatureExtendData.setCurTemperatureCold((float) autoModeTemperatureResult.getCurrentRefrigeraTemperature());
                    temperatureExtendData.setCurTemperatureHeat((float) autoModeTemperatureResult.getCurrentHeatingTemperature());
                }
            }).subscribe(new Action1<ObtainAutoModeTemperatureResult>() {
                @Override
                public void call(ObtainAutoModeTemperatureResult autoModeTemperatureResult) {
                    // Reached only in AUTO mode, after both set points are stored.
                    notifyTemperatureData(device);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Non-AUTO modes and failed requests both end here, so a broadcast follows
                    // every outcome of the chain once it has started.
                    notifyTemperatureData(device);
                }
            });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制温度
     */
    public void controlTemperature(final Device device, float temperature, final Mode mode) {
        // Sends the new set point and, on success, stores the temperature the device reports back,
        // not the requested value, in the slot for the given mode.
        final TemperatureControllerFunc func = new TemperatureControllerFunc();
        try {
            func.install(device);

            RxBridge.toV1(func.controlTemperature(1, temperature))
                    .subscribe(new Action1<ControlTemperatureResult>() {
                        @Override
                        public void call(ControlTemperatureResult controlTemperatureResult) {
                            DeviceExtendData deviceExtendData = DeviceCache.getInstance().getDevice(device.getDeviceId()).getExtendData();
                            if (deviceExtendData == null) {
                                deviceExtendData = new TemperatureExtendData();
                                DeviceCache.getInstance().getDevice(device.getDeviceId()).setExtendData(deviceExtendData);
                            }
                            TemperatureExtendData temperatureExtendData = (TemperatureExtendData) deviceExtendData;
                            // AUTO, a null mode or any other mode stores nothing but still
                            // broadcasts; a failed request stores nothing and sends no broadcast.
                            if (mode == Mode.REFRIGETATION)
                                temperatureExtendData.setCurTemperatureCold((float) controlTemperatureResult.getCurrentTemperature());
                            else if (mode == Mode.HEATING)
                                temperatureExtendData.setCurTemperatureHeat((float) controlTemperatureResult.getCurrentTemperature());

                            notifyTemperatureData(device);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }


    /**
     * The intent carries only the device id; the values it announces are the ones already written
     * to that device's DeviceCache entry.
     */
    private void notifyTemperatureData(final Device device) {
        Intent intent = new Intent();
        intent.setAction(ACTION_TEMPERATURE);
        intent.putExtra("device_id", device.getDeviceId());
        LocalBroadcastManager.getInstance(HQApplication.get()).sendBroadcast(intent);
    }

    /**
     * 获取设备步进值
     */
    public void obtainTemperatureStep(final Device device) {
        // Requests the constraints of this device's TemperatureControllerFunc and converts the
        // RxJava 3 result to RxJava 1. Both callbacks are empty, so neither the map nor an error
        // is passed on.
        IotDeviceConstraintUtil
                .getIotDeviceConstranintByFunc(device.getDeviceId(), TemperatureControllerFunc.class)
                .to(RxBridge::toV1).subscribe(new Action1<HashMap<SupportControlCmd, IotDeviceConstraint>>() {
                    @Override
                    public void call(HashMap<SupportControlCmd, IotDeviceConstraint> map) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
