/*
 * Supplies socket and switch data as RxJava Observables, read from DeviceCache and, when needed,
 * from the platform and IoT device services. getDevice is the base step: it answers from the
 * cache, or else fetches the device list and checks the cache again. The two product-config
 * methods build on it; when the device has no config string, they issue a device command and
 * reread the config from the cache. The sub-item and time-task methods need the device already
 * cached, and report failures as error Observables rather than thrown exceptions.
 */
package com.velravik.video.socket.model;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SocketProductConfig;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.entity.SwitchProductConfig;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchOnOffStatusResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class SocketModelImpl implements SocketModel {
    @Override
    public Observable<Device> getDevice(final String deviceId) {
        // A cache hit returns at once and makes no service call.
        if (DeviceCache.getInstance().containDevice(deviceId)) {
            return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
        } else {
            return Velravik.get().getPlatformDeviceService().getDeviceList(101, 1, Integer.MAX_VALUE)
                    .flatMap(new Function<GetDeviceListResult, Observable<Device>>() {
                        @Override
                        public Observable<Device> apply(GetDeviceListResult getDeviceListResult) {
                            // The list result itself is not read; the device is found only if the
                            // list call stored it in DeviceCache.
                            if (DeviceCache.getInstance().containDevice(deviceId)) {
                                return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
                            } else {
                                // The error is emitted to the subscriber, so a device still
                                // missing after the refresh ends the stream rather than throwing.
                                return Observable.error(new Throwable(SocketModelImpl.class.getName() + " get socket failed"));
                            }
                        }
                    });
        }
    }

    @Override
    public Observable<SocketProductConfig> getSocketProductConfig(final String socketDeviceId) {
        // Built on getDevice, so a failed lookup passes its error on and this function is never
        // called.
        return getDevice(socketDeviceId).flatMap(new Function<Device, Observable<SocketProductConfig>>() {
            @Override
            public Observable<SocketProductConfig> apply(Device socketDevice) {
                String productConfig = socketDevice.getProductConfig();
                // TextUtils.isEmpty treats both null and "" as no config, which sends the code to
                // the service request below.
                if (!TextUtils.isEmpty(productConfig)) {
                    return Observable.just(SmartSocketFunc.parseProductConfig(productConfig));
                }

                ArrayList<String> cmdNameList = new ArrayList<String>();
                // The list passed to getDeviceCmd holds the device id, despite the variable's
                // name.
                cmdNameList.add(socketDeviceId);

                return Velravik.get().getIotDeviceService().getDeviceCmd(10782, cmdNameList).flatMap(new Function<GetDeviceCmdResult, Observable<SocketProductConfig>>() {
                    @Override
                    public Observable<SocketProductConfig> apply(GetDeviceCmdResult getDeviceCmdResult) {
                        // The command result is ignored; the config is reread from the cached
                        // device, so success depends on the call updating that device.
                        String productConfig = DeviceCache.getInstance().getDevice(socketDeviceId).getProductConfig();
                        if (!TextUtils.isEmpty(productConfig)) {
                            return Observable.just(SmartSocketFunc.parseProductConfig(productConfig));
                        } else {
                            // Still empty after the command, so the caller gets an error instead
                            // of an unparsed config.
                            return Observable.error(new Throwable("getSocketProductConfig fail"));
                        }
                    }
                });
            }
        });
    }

    @Override
    public Observable<List<SmartSocketTimeTask>> getSocketTimeTasks(String deviceId) {
        // Reads only the cache; unlike getDevice there is no fallback fetch, so an uncached device
        // fails at once.
        Device socket = DeviceCache.getInstance().getDevice(deviceId);
        if (socket != null) {
            try {
                return Velravik.get().getIotDeviceService().getSmartSocketFunc(socket).obtainSmartSocketTimeTask(101812).flatMap(new Function<ObtainSmartSocketTimeTaskResult, Observable<List<SmartSocketTimeTask>>>() {
                    @Override
                    public Observable<List<SmartSocketTimeTask>> apply(ObtainSmartSocketTimeTaskResult obtainSmartSocketTimeTaskResult) {
                        // Unwraps the result so subscribers receive the task list alone.
                        return Observable.just(obtainSmartSocketTimeTaskResult.getTaskList());
                    }
                });
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
            }
        } else {
            return Observable.error(new Throwable("device can't be found in cache in method getSocketTimeTasks"));
        }
        // Reached only when the socket function is not supported, because both other branches
        // return earlier.
        return Observable.error(new Throwable("getSocketTimeTasks ,time task not supported by device id:" + deviceId));
    }

    @Override
    public Observable<List<PowerStatus>> getSocketSubItems(String deviceId) {
        // Cache-only lookup, as in getSocketTimeTasks.
        final Device socket = DeviceCache.getInstance().getDevice(deviceId);
        if (socket != null) {
            socket.getExtendData();
            try {
                // Emits the on/off status of each sub-item as a list of PowerStatus.
                return Velravik.get().getIotDeviceService().getSmartSocketFunc(socket).obtainSocketOnOffStatus(1001).flatMap(new Function<ObtainSocketOnOffStatusResult, Observable<List<PowerStatus>>>() {
                    @Override
                    public Observable<List<PowerStatus>> apply(ObtainSocketOnOffStatusResult obtainSocketOnOffStatusResult) {
                        return Observable.just(obtainSocketOnOffStatusResult.getSubItemsStatus());
                    }
                });
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
            }
        }
        // Returned both when the device is not cached and when the socket function throws
        // NotSupportFuncException.
        return Observable.error(new Throwable("getSocketSubItems ,cache not found device id:" + deviceId));
    }

    @Override
    public Observable<List<PowerStatus>> getSwitchSubItems(String deviceId) {
        final Device socket = DeviceCache.getInstance().getDevice(deviceId);
        if (socket != null) {
            socket.getExtendData();
            // Unlike getSocketSubItems, no NotSupportFuncException is caught here; the switch
            // function is used directly.
            return Velravik.get().getIotDeviceService().getSmartSwitchFunc(socket).obtainSwitchOnOffStatus(1002).flatMap(new Function<ObtainSwitchOnOffStatusResult, Observable<List<PowerStatus>>>() {
                @Override
                public Observable<List<PowerStatus>> apply(ObtainSwitchOnOffStatusResult obtainSwitchOnOffStatusResult) {
                    return Observable.just(obtainSwitchOnOffStatusResult.getSubItemsStatus());
                }
            });
        }
        // Reached only when the device is not in the cache.
        return Observable.error(new Throwable("getSwitchSubItems ,cache not found device id:" + deviceId));
    }

    @Override
    public Observable<SwitchProductConfig> getSwitchProductConfig(final String deviceId) {
        // Same flow as getSocketProductConfig, but the config string is parsed with
        // SmartSwitchFunc into a SwitchProductConfig.
        return getDevice(deviceId).flatMap(new Function<Device, Observable<SwitchProductConfig>>() {
            @Override
            public Observable<SwitchProductConfig> apply(Device switchDevice) {
                String productConfig = switchDevice.getProductConfig();
                if (!TextUtils.isEmpty(productConfig)) {
                    return Observable.just(SmartSwitchFunc.parseProductConfig(productConfig));
                }

                ArrayList<String> cmdNameList = new ArrayList<String>();
                cmdNameList.add(deviceId);

                return Velravik.get().getIotDeviceService().getDeviceCmd(10782, cmdNameList).flatMap(new Function<GetDeviceCmdResult, Observable<SwitchProductConfig>>() {
                    @Override
                    public Observable<SwitchProductConfig> apply(GetDeviceCmdResult getDeviceCmdResult) {
                        // As in the socket version, the config is reread from the cache after the
                        // command, and an empty value becomes the error below.
                        String productConfig = DeviceCache.getInstance().getDevice(deviceId).getProductConfig();
                        if (!TextUtils.isEmpty(productConfig)) {
                            return Observable.just(SmartSwitchFunc.parseProductConfig(productConfig));
                        } else {
                            return Observable.error(new Throwable("getSwitchProductConfig fail"));
                        }
                    }
                });
            }
        });
    }
}
