/*
 * Drives the device settings screen. Each public method starts one or more requests (device cache
 * model, platform services, device SDK commands, IoT device functions) and hands results to the
 * SettingView on the Android main thread. SDK function and command results pass through
 * RxBridge.toV1 so they can be observed with the same rx main-thread scheduler as the rest. Shared
 * state is the view, the model, the last alarm response and a BaseFunc created by installDevice;
 * obtainSN and obtainNightMode use that BaseFunc, so installDevice must run before either.
 * loadData, deleteDevice, setAlarm, checkCurtain and loadSecurityState also restart the device's
 * SuspendManager timer through startTime.
 */
package com.velravik.video.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;
import app.HQApplication;
import app.SuspendManager;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainSnResult;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlInitCurtainResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserRStatusResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.service.v5.HQfrsService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.settings.SettingView;
import com.velravik.video.settings.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingPresenterImpl implements SettingPresenter, SuspendManager.TimeCount {

    private static final String TAG="SettingPrztImpl";
    SettingModel model;
    SettingView view;
    /**
     * Holds the last alarm configuration delivered to loadSecurityState. It stays null until a
     * response arrives while a view is attached.
     */
    GetAlarmResponse alarmInfo;
    /**
     * Null until installDevice runs. obtainSN and obtainNightMode dereference it without a check,
     * so calling either of them first throws NullPointerException.
     */
    private BaseFunc baseFunc;

    public SettingPresenterImpl(SettingModel model, SettingView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Builds a BaseFunc for ProductType.SYLPH whose install only delegates to the base class, then
     * installs it on the given device. If install throws NotSupportFuncException, the trace is
     * printed and baseFunc stays assigned, so later obtainSN or obtainNightMode calls still go to
     * it.
     */
    public void installDevice(Device device) {
        baseFunc = new BaseFunc(ProductType.SYLPH) {
            @Override
            public void install(Device device) throws NotSupportFuncException {
                super.install(device);
            }
        };

        try {
            baseFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(String deviceId) {
        // Starts three independent chains for the alias, the enterprise thumbnail and the push
        // flag; none of them waits for another. Each onError is empty, so a failed request leaves
        // only its own part of the view unset.
        model.getDevice(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Device>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Device device) {
                if (view != null) {
                    String alias = device.getAlias();
                    view.onGetDeviceAlias(alias);
                    // Only the first product type is checked. For a temperature controller, the
                    // extend data is cast to TemperatureExtendData; its unit list and current unit
                    // are shown only when that data is present.
                    if (device.getProductTypes().get(0) == ProductType.TEMPERATURE_CONTROL) {
                        TemperatureExtendData extendData = (TemperatureExtendData) device.getExtendData();
                        if (extendData != null) {
                            view.onGetTemperatureUnit(extendData.getUnitList(), extendData.getUnit());
                        }
                    }
                }
            }
        });
        model.getEnterpriseInfo(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DeviceBaseInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DeviceBaseInfo deviceBaseInfo) {
                if (view != null) {
                    view.onGetEnterpriseThumnail(deviceBaseInfo.getPhotoPath());
                }
            }
        });
        model.getHasPush(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (view != null) {

                    view.onGetHasPush(aBoolean);
                }
            }
        });
        // Runs as soon as the three subscriptions are set up, not when their results arrive.
        startTime(deviceId);
    }

    @Override
    public void deleteDevice(String deviceId) {
        // The loading state is shown first. Every success and error path below ends it with
        // onLoadFinish before reporting the outcome.
        view.onLoading();
        // The three conditions together cover every combination of owned and sub-device, so one
        // delete request is sent. An owned standalone device is deleted directly, an owned
        // sub-device is removed through its hub, and a device that is not owned goes through
        // delSharedDevice.
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && !DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            DeviceInfoService.getDeviceInfoService()
                    .delDevice(deviceId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserDeviceDelResult>() {
                        @Override
                        public void call(UserDeviceDelResult userDeviceDelResult) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onLoadFinish();
                            view.onDeviceDeletedFail();
                        }
                    });
        } else if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            HubFunc func = new HubFunc();
            try {
                // The HubFunc is installed on the hub device found through the sub-device's
                // getHubDeviceId. If that throws NotSupportFuncException, the trace is printed and
                // deleteSubDevice is still called on the func.
                func.install(DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(deviceId).getHubDeviceId()));
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
            }
            RxBridge.toV1(func.deleteSubDevice(1, deviceId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeleteSubDeviceResult>() {
                        @Override
                        public void call(DeleteSubDeviceResult deleteSubDeviceResult) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeletedFail();
                            }
                        }
                    });
        } else if (!DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            DeviceInfoService.getDeviceInfoService().delSharedDevice(1, deviceId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserDeviceShareDelResult>() {
                        @Override
                        public void call(UserDeviceShareDelResult userDeviceShareDelResult) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onLoadFinish();
                            view.onDeviceDeletedFail();
                        }
                    });
        }
        // The timer restarts once the delete request has been issued, whichever branch ran.
        startTime(deviceId);
    }

    @Override
    public void setAlarm(String deviceId, boolean alarm) {
        // A device missing from DeviceCache leaves the preference untouched, but startTime still
        // runs.
        if (DeviceCache.getInstance().getDevice(deviceId) != null) {
            if (alarm) {
                // The closed-alarm list is one string of device ids, each followed by a comma.
                // Enabling cuts the whole entry for deviceId: "a,b," with deviceId "a" becomes
                // "b,".
                String alarmDeviceId = GlobalPrefs.getPreferences(HQApplication.mContext).getCloseAlarmDeviceId();
                // remove this device from the closed-alarm list
                int myStart = ("," + alarmDeviceId).indexOf("," + deviceId + ",");
                // The extra leading comma makes the search match whole entries only. Removing "b"
                // from "ab,b," searches ",ab,b," for ",b,", finds index 3 and keeps "ab,", rather
                // than matching inside "ab". Only the first match is cut, so an id that was
                // appended twice stays listed once.
                if (myStart >= 0) {

                    alarmDeviceId = alarmDeviceId.substring(0, myStart) + alarmDeviceId.substring(myStart + deviceId.length() + 1);
                }
                // The list is written back even when no entry was found, which leaves it
                // unchanged.
                GlobalPrefs.getPreferences(HQApplication.mContext).putCloseAlarmDeviceId(alarmDeviceId);
            } else {
                String alarmDeviceId = GlobalPrefs.getPreferences(HQApplication.mContext).getCloseAlarmDeviceId();
                // Disabling appends the id followed by a comma.
                alarmDeviceId += deviceId + ",";
                GlobalPrefs.getPreferences(HQApplication.mContext).putCloseAlarmDeviceId(alarmDeviceId);
            }
        }
        startTime(deviceId);
    }

    @Override
    public void checkCurtain(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        try {
            // If obtaining the curtain func or issuing its request throws NotSupportFuncException,
            // only the trace is printed and the view gets no onCheckCurtain call at all.
            RxBridge.toV1(Velravik.get().getIotDeviceService().getSmartCurtainFunc(device)
                    .controlInitCurtain(1)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ControlInitCurtainResult>() {
                        @Override
                        public void call(ControlInitCurtainResult controlInitCurtainResult) {
                            if (view != null) {
                                // The view receives the literal strings "success" or "fail"; the
                                // result body itself is not read.
                                view.onCheckCurtain("success");
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null) {
                                view.onCheckCurtain("fail");
                            }
                        }
                    });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        startTime(deviceId);
    }

    @Override
    public void obtainSN() {
        // Errors are swallowed, so a failed read leaves the view without a serial number. No
        // startTime call is made.
        RxBridge.toV1(baseFunc.obtainSn(1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainSnResult>() {
                    @Override
                    public void call(ObtainSnResult obtainSnResult) {
                        if (view != null) {
                            view.onGetAqiSN(obtainSnResult.getSn());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    @Override
    public void getHQfrsStatus(final String device_id) {
        List<String> deviceIdList = new ArrayList<String>();
        deviceIdList.add(device_id);
        // The service takes a list of ids, so the single id is wrapped in one, and the reply map
        // is keyed by device id. Errors are ignored.
        HQfrsService.getService().HQfrsGetFaceRStatus(123,deviceIdList).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetFaceUserRStatusResult>() {
                    @Override
                    public void call(GetFaceUserRStatusResult getFaceUserRStatusResult) {
                        // The map value for this device is parsed as an int, so "1" gives 1. If
                        // the map has no entry for the id, Integer.parseInt receives null and
                        // throws NumberFormatException.
                        Log.d(TAG, "---status--" + Integer.parseInt(getFaceUserRStatusResult.mFaceInfoMap.get(device_id)));
                        view.onGetHqfrsStatus(Integer.parseInt(getFaceUserRStatusResult.mFaceInfoMap.get(device_id)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void setHqfrsStatus() {

    }

    @Override
    public void loadSecurityState(String deviceId, int channelId) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A device missing from the cache ends the call early, with no request and no startTime.
        if (device == null) {
            return;
        }
        GetAlarmRequest getAlarm = new GetAlarmRequest();
        // Unlike the other device commands here, the channel comes from the caller.
        getAlarm.setCh_no(channelId);
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), getAlarm)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetAlarmResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetAlarmResponse alarmInfo) {
                        if (view != null) {
                            // Overwritten on each delivered response, so the field keeps the most
                            // recent one.
                            SettingPresenterImpl.this.alarmInfo = alarmInfo;
                            AlarmLevel motion_detection = alarmInfo.getMotion_detection();
                            // Doorbells are judged by PIR detection alone: security is on unless
                            // that level maps to the close string. Other devices are off only when
                            // motion, opensound and PIR all map to close. For example, motion Low
                            // with the other two closed maps motion to alarm_level_low, so the
                            // view gets true.
                            if (device.getProductTypes().contains(ProductType.DOORBELL)) {
                                int alarmLeve = getAlarmLevelString(alarmInfo.getPir_detection());
                                if (alarmLeve == R.string.alarm_level_close) {
                                    view.onGetSecurityState(false);
                                } else {
                                    view.onGetSecurityState(true);
                                }
                            } else {
                                if (getAlarmLevelString(motion_detection) == R.string.alarm_level_close
                                        && getAlarmLevelString(alarmInfo.getOpensound_detection()) == R.string.alarm_level_close
                                        && getAlarmLevelString(alarmInfo.getPir_detection()) == R.string.alarm_level_close) {
                                    view.onGetSecurityState(false);
                                } else {
                                    view.onGetSecurityState(true);
                                }
                            }
                        }
                    }
                });
        startTime(deviceId);

    }


    @Override
    public void obtainNightMode() {
        // Reads the night mode switch through the shared baseFunc. Errors are ignored and no
        // startTime call is made.
        RxBridge.toV1(baseFunc.obtainNightModeSwitch(1)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainNightModeSwitchResult>() {
                    @Override
                    public void call(ObtainNightModeSwitchResult modeSwitchResult) {
                        view.onGetNightMode(modeSwitchResult.getNightModeSwitch());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Maps a level to a string resource id, which callers compare by identity against
     * alarm_level_close. Low, Medium and High each have their own id, and any other constant falls
     * through to the close id. A null level makes the enum switch throw NullPointerException.
     */
    private int getAlarmLevelString(AlarmLevel alarmLevel) {
        switch (alarmLevel) {
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
        }
        return R.string.alarm_level_close;
    }

    /**
     * Implements SuspendManager.TimeCount by starting the timer of the SuspendManager instance for
     * this device id. Each operation above that tracks activity calls it after issuing its
     * request.
     */
    @Override
    public void startTime(String deviceId) {
        SuspendManager.getInstance(deviceId).startTime();
    }
}
