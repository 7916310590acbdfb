/*
 * Drives a device settings screen by fetching device data, alarm state, curtain and face status
 * and CaaS info through platform services and SDK calls, and delivering each result to the
 * SettingView on the Android main thread. Deletion takes one of two paths chosen by
 * isFlavorHuaWei(). In the first, the SmarthomeManager2 link is removed, with retries after
 * failures, and only when that succeeds is the platform record deleted through deleteOursDevice.
 * In the second, only the platform record is deleted. All callbacks share the view field, which
 * detach sets to null; callbacks that check it then skip their work. Several read methods end by
 * calling startTime for the device.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.os.Handler;

import app.VelravikApplication;
import app.DeviceLogReportCache;
import app.SuspendManager;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainSnResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlInitCurtainResult;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.ClearDeviceDataResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserRStatusResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.service.v5.HQfrsService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.belvilix.account.privacy.TermOfServiceStatusHelper;
import com.belvilix.settings.SettingView;
import com.belvilix.settings.caaskit.CaasKitManager;
import com.belvilix.settings.model.SettingModel;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Built with a model and a view, and the owner calls detach when the view goes away. installDevice
 * must run before obtainSN or obtainNightMode, because both read baseFunc.
 */
public class SettingPresenterImpl implements SettingPresenter, SuspendManager.TimeCount {
    private static final String TAG = SettingPresenterImpl.class.getSimpleName();
    /**
     * Subscriptions that detach cancels. Only getDeviceCaasKitInfo adds to this list, so requests
     * started by other methods are not cancelled by detach.
     */
    private List<Subscription> subscriptions = new LinkedList<>();
    SettingModel model;
    /**
     * Set to null by detach. Callbacks that test it for null stop touching the screen after that.
     */
    SettingView view;
    /**
     * Assigned only by installDevice and null until then.
     */
    private BaseFunc baseFunc;
    CaasKitManager kitManager = CaasKitManager.getInstance();
    //开始时间
    private long actiontime;
    /**
     * Failure counter for deleteHuawei(String). It is shared across calls and reset to 0 after a
     * success or after the final failure.
     */
    int count = 0;
    /**
     * Latest alarm response, stored by loadSecurityState only while a view is attached.
     */
    GetAlarmResponse alarmInfo;

    public SettingPresenterImpl(SettingModel model, SettingView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Wraps the device in a BaseFunc for ProductType.SYLPH whose install just defers to the base
     * class. If install throws NotSupportFuncException, the trace is printed but baseFunc stays
     * assigned, so later obtainSN and obtainNightMode calls still use it.
     */
    public void installDevice(Device device) {
        Log.d(TAG, "installDevice() called with: device = [" + device + "]");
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

    /**
     * Asks the platform to clear the device's data, passing the five type codes in types and a
     * fixed true flag, with a fresh trace id. The result arrives on the main thread, and the view
     * hears of success or failure only while it is attached.
     */
    @Override
    public void clearDeviceData(String deviceId) {
        int[] types = {1, 2, 3, 4, 5};
        Log.d(TAG, "clearDeviceData() called with: deviceId = [" + deviceId + "]");
        int traceId = BaseRequest.createTraceId();
        Velravik.get().getDeviceInfoService()
                .clearDeviceData(traceId, deviceId, types, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClearDeviceDataResult>() {
                               @Override
                               public void call(ClearDeviceDataResult clearDeviceDataResult) {
                                   Log.save(TAG, "velravik device data cleared success, for device = " + LogUtil.fuzzy(deviceId));
                                   if (view != null) {
                                       // When isFlavorHuaWei() is true, a successful clear also
                                       // removes the SmarthomeManager2 link through
                                       // deleteHuaweiNotip. That call's outcome is ignored, so
                                       // onClearDeviceDataSuccess fires right away without waiting
                                       // for it.
                                       if (VelravikApplication.isFlavorHuaWei()) {
                                           deleteHuaweiNotip();
                                       }
                                       view.onClearDeviceDataSuccess();
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   Log.e("SETTING", "SETTING clearDeviceData throwable : ", throwable);
                                   // Falls back to -1 when the error is not a PlatformApiError, so
                                   // the saved log line always carries a number; a plain network
                                   // exception, for example, logs code = -1.
                                   int code = -1;
                                   if (throwable instanceof PlatformApiError) {
                                       code = ((PlatformApiError) throwable).getPlatformErrorCode();
                                   }
                                   Log.save(TAG, String.format(Locale.getDefault(),
                                           "velravik device data clear fail for = %s, code = %d", LogUtil.fuzzy(deviceId), code));
                                   if (view != null) {
                                       view.onClearDeviceDataFail();
                                   }
                               }
                           }
                );
    }


    /**
     * Removes the device registered under getHuaweiDeviceId() through SmarthomeManager2 and leaves
     * both callbacks empty. Neither the view nor the delete log cache hears the outcome.
     */
    public void deleteHuaweiNotip() {
        Log.d(TAG, "deleteHuaweiNotip() called");
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).deleteDevice(VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String value) {

            }

            @Override
            public void onFailure(int code, String msg, String value) {

            }
        });
    }


    /**
     * Starts three independent requests, for the device, its enterprise info and its push flag,
     * each observed on the main thread and reported to the view on its own. They can finish in any
     * order. An error in one is only logged and does not affect the others or the view. startTime
     * runs right after subscribing, not after the results arrive.
     */
    @Override
    public void loadData(final String deviceId) {
        Log.d(TAG, "loadData() called with: deviceId = [" + deviceId + "]");
        model.getDevice(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Device>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: getDevice", e);
                    }

                    @Override
                    public void onNext(Device device) {
                        Log.d(TAG, "onNext: device=" + device);
                        if (view != null) {
                            String alias = device.getAlias();
                            view.onGetDeviceAlias(alias);
                            // Only the first product type is checked. For a temperature-control
                            // device, the extend data is cast to TemperatureExtendData, and units
                            // reach the view only when that data is present.
                            if (device.getProductTypes().get(0) == ProductType.TEMPERATURE_CONTROL) {
                                TemperatureExtendData extendData = (TemperatureExtendData) device.getExtendData();
                                if (extendData != null) {
                                    view.onGetTemperatureUnit(extendData.getUnitList(), extendData.getUnit());
                                }
                            }
                        }
                    }
                });

        model.getEnterpriseInfo(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceBaseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getEnterpriseInfo onError", e);
                    }

                    @Override
                    public void onNext(DeviceBaseInfo deviceBaseInfo) {
                        Log.d(TAG, "getEnterpriseInfo onNext() called with: deviceBaseInfo = [" + deviceBaseInfo + "]");
                        if (null != view) {
                            view.onGetEnterpriseThumnail(deviceBaseInfo.getPhotoPath());
                        }
                    }
                });

        model.getHasPush(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getHasPush onError: getHasPush", e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Log.d(TAG, "getHasPush onNext() called with: aBoolean = [" + aBoolean + "]");
                        if (view != null) {
                            view.onGetHasPush(aBoolean);
                        }
                    }
                });


        startTime(deviceId);
    }

    /**
     * Removes the SmarthomeManager2 link and reports the outcome straight to the view. Unlike
     * deleteHuawei(String), it does not go on to delete the platform record and does not retry.
     * Both callbacks write a delete log line and a DeletePushEvent whose last argument is 0 on
     * success and the failure code otherwise, and both call the view without a null check.
     */
    public void deleteHuawei() {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).deleteDevice(VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String value) {
                LogUtil.s(TAG, String.format(Locale.getDefault(), "hilink device deleted, code = %d", code));
                Log.save(TAG, String.format(Locale.getDefault(), "hilink device deleted, code = %d", code));
                DeviceLogReportCache.getInstance().setDeleteDeviceLogCache("deleteDevice  删除华为平台关系DELETE onSuccess i  " + code + "s  " + msg + "s1  " + value);
                DeviceLogReportCache.getInstance().DeletePushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, " deleteDevice", 0);
                view.onDeviceDeleted();
            }

            @Override
            public void onFailure(int code, String msg, String value) {
                DeviceLogReportCache.getInstance().setDeleteDeviceLogCache("deleteDevice  删除华为平台关系DELETE onFailure i  " + code + "s  " + msg + "s1  " + value);
                DeviceLogReportCache.getInstance().DeletePushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, " deleteDevice", code);
                LogUtil.s(TAG, String.format(Locale.getDefault(), "hilink device delete fail, code = %d", code));
                Log.save(TAG, String.format(Locale.getDefault(), "hilink device delete fail, code = %d", code));
                view.onDeviceDeletedFail();
            }
        });
    }

    /**
     * Deletes the device record through DeviceInfoService and reports to the view on the main
     * thread. Both branches act only when a view is attached, so after detach neither the log
     * cache entry nor the terms update happens. On success,
     * TermOfServiceStatusHelper.modifyTermForDevice runs before onDeviceDeleted.
     */
    public void deleteOursDevice(final String deviceId) {
        DeviceInfoService service = DeviceInfoService.getDeviceInfoService();
        int traceId = BaseRequest.createTraceId();
        service.delDevice(traceId, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceDelResult>() {
                    @Override
                    public void call(UserDeviceDelResult userDeviceDelResult) {
                        if (null != view) {
                            Log.save("DELETE 删除自己的设备", "DELETE 删除自己的设备 UserDeviceDelResult ");
                            DeviceLogReportCache.getInstance().setDeleteDeviceLogCache("deleteDevice  删除自己的设备 DELETE" + "DELETE UserDeviceDelResult ");
                            TermOfServiceStatusHelper.modifyTermForDevice(deviceId, false, "");
                            view.onDeviceDeleted();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != view) {
                            Log.save("DELETE 删除自己的设备", "DELETE 删除自己的设备  throwable " + throwable.toString());
                            DeviceLogReportCache.getInstance().setDeleteDeviceLogCache("DELETE  删除自己的设备" + "DELETE throwable " + throwable.toString());
                            view.onDeviceDeletedFail();
                        }
                    }
                });
    }

    /**
     * First step of deletion when isFlavorHuaWei() is true: removes the SmarthomeManager2 link
     * and, only on success, resets count and continues with deleteOursDevice. If the link cannot
     * be removed, the platform record is left in place. Every attempt writes a delete log line and
     * a DeletePushEvent stamped with the actiontime set by deleteDevice.
     */
    public void deleteHuawei(final String deviceId) {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).deleteDevice(VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String value) {
                LogUtil.s(TAG, String.format(Locale.getDefault(), "hilink device deleted, code = %d", code));
                Log.save(TAG, String.format(Locale.getDefault(), "hilink device deleted, code = %d", code));
                DeviceLogReportCache.getInstance().setDeleteDeviceLogCache("deleteDevice  删除华为平台关系DELETE onSuccess i  " + code + "s  " + msg + "s1  " + value);
                DeviceLogReportCache.getInstance().DeletePushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, " deleteDevice", 0);
                count = 0;
                deleteOursDevice(deviceId);
            }

            @Override
            public void onFailure(int code, String msg, String value) {
                DeviceLogReportCache.getInstance().setDeleteDeviceLogCache("deleteDevice  删除华为平台关系DELETE onFailure i  " + code + "s  " + msg + "s1  " + value);
                DeviceLogReportCache.getInstance().DeletePushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, " deleteDevice", code);
                LogUtil.s(TAG, String.format(Locale.getDefault(), "hilink device delete fail, code = %d", code));
                Log.save(TAG, String.format(Locale.getDefault(), "hilink device delete fail, code = %d", code));
                Log.e(TAG, "deleteDevice  删除华为平台关系DELETE onFailure i  " + code + "s  " + msg + "s1  " + value);
                // retry up to three times, 500 ms apart
                count++;
                // Trace starting from count 0: the first failure makes it 1 and schedules another
                // attempt, the second makes it 2 and schedules another, and the third makes it 3
                // and takes the else branch. That gives three attempts in all before
                // onDeviceDeletedFail.
                if (count < 3) {
                    // new Handler() binds to the Looper of the thread running onFailure, so that
                    // thread must have one. The next attempt runs on that same thread after 500
                    // ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteHuawei(deviceId);
                        }
                    }, 500);
                } else {
                    // Reset so that a later deleteDevice call starts counting failures from zero.
                    count = 0;
                    if (view != null) {
                        view.onDeviceDeletedFail();
                    }
                }
            }
        });

    }

    /**
     * Stamps actiontime for the DeletePushEvent reports, then picks the path. When
     * isFlavorHuaWei() is true, it removes the link and then deletes the platform record;
     * otherwise it only deletes the platform record.
     */
    @Override
    public void deleteDevice(String deviceId) {
        DeviceLogReportCache.getInstance().setDeleteDeviceLogCache("deleteDevice   deviceId  :  " + deviceId);
        actiontime = System.currentTimeMillis();
        if (VelravikApplication.isFlavorHuaWei()) {
            deleteHuawei(deviceId);
        } else {
            deleteOursDevice(deviceId);
        }
    }

    /**
     * Looks the device up in DeviceCache and asks its smart-curtain function to run
     * controlInitCurtain(1). The view receives the string "success" or "fail" while attached. If
     * getSmartCurtainFunc throws NotSupportFuncException, the trace is printed and the view gets
     * nothing, but startTime still runs after the try block.
     */
    @Override
    public void checkCurtain(String deviceId) {

        Device mDevice = DeviceCache.getInstance().getDevice(deviceId);

        try {
            RxBridge.toV1(Velravik.get().getIotDeviceService()
                    .getSmartCurtainFunc(mDevice)
                    .controlInitCurtain(1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ControlInitCurtainResult>() {
                        @Override
                        public void call(ControlInitCurtainResult controlInitCurtainResult) {
                            if (view != null) {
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

    /**
     * Reads the serial number through baseFunc, so installDevice must have run first. Errors are
     * dropped, and the view receives only successful results, and only while attached.
     */
    @Override
    public void obtainSN() {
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
    public void setAlarm(String deviceId, boolean isAlarm) {
    }

    /**
     * Reads the alarm settings of one channel of a cached device and reports a single on or off
     * security state. Returns at once, without calling startTime, when the device is not in
     * DeviceCache.
     */
    @Override
    public void loadSecurityState(String deviceId, int channelNo) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }

        GetAlarmRequest request = new GetAlarmRequest();
        request.setCh_no(channelNo);

        RxBridge.toV1(Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetAlarmResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetAlarmResponse alarmResponse) {
                        if (view != null) {
                            alarmInfo = alarmResponse;
                            AlarmLevel motionLevel = alarmResponse.getMotion_detection();
                            // Doorbells are judged by PIR alone, so any PIR level other than close
                            // means on. Other devices count as off only when motion, open-sound
                            // and PIR all map to close. For example, motion Low with the other two
                            // closed reports true.
                            if (device.getProductTypes().contains(ProductType.DOORBELL)) {
                                if (getAlarmLevelString(alarmResponse.getPir_detection()) == R.string.alarm_level_close) {
                                    view.onGetSecurityState(false);
                                } else {
                                    view.onGetSecurityState(true);
                                }
                            } else {
                                if (getAlarmLevelString(motionLevel) == R.string.alarm_level_close
                                        && getAlarmLevelString(alarmResponse.getOpensound_detection()) == R.string.alarm_level_close
                                        && getAlarmLevelString(alarmResponse.getPir_detection()) == R.string.alarm_level_close) {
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
        // Requires installDevice() first. The handler does nothing once the view is detached;
        // errors are discarded.
        RxBridge.toV1(baseFunc.obtainNightModeSwitch(1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainNightModeSwitchResult>() {
                    @Override
                    public void call(ObtainNightModeSwitchResult obtainNightModeSwitchResult) {
                        if (view != null) {
                            view.onGetNightMode(obtainNightModeSwitchResult.getNightModeSwitch());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Maps an alarm level to its string resource id. Anything other than Low, Medium or High maps
     * to alarm_level_close, which is how loadSecurityState detects an off level. The level must
     * not be null, because a switch on a null enum throws NullPointerException.
     */
    private int getAlarmLevelString(AlarmLevel level) {
        switch (level) {
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
            default:
                return R.string.alarm_level_close;
        }
    }

    /**
     * SuspendManager.TimeCount callback that calls openSuspend on the SuspendManager instance
     * obtained for deviceID. loadData, checkCurtain and loadSecurityState call it after starting
     * their requests.
     */
    @Override
    public void startTime(String deviceID) {
        SuspendManager.getInstance(deviceID)
                .openSuspend();
    }

    /**
     * Asks HQfrsService for the face status of one device by wrapping the id in a one-element
     * list. It then reads that id's entry from mFaceInfoMap and parses it as an int for the view.
     */
    @Override
    public void getHQfrsStatus(String device_id) {
        Log.d(TAG, "getHQfrsStatus() called with: device_id = [" + device_id + "]");

        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(device_id);

        HQfrsService hQfrsService = HQfrsService.getService();
        int traceId = BaseRequest.createTraceId();
        hQfrsService.HQfrsGetFaceRStatus(traceId, deviceIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetFaceUserRStatusResult>() {
                    @Override
                    public void call(GetFaceUserRStatusResult result) {
                        Log.d(TAG, "getHQfrsStatus onResult=" + result);
                        // Any exception in this block is logged and the view is not called. One
                        // example is the NumberFormatException thrown when the map has no entry
                        // for the id.
                        try {
                            view.onGetHqfrsStatus(Integer.parseInt(result.mFaceInfoMap.get(device_id)));
                        }catch (Exception e){
                            Log.e(TAG,"getHQfrsStatus call: parseInt",e);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getHQfrsStatus onError: ", throwable);
                    }
                });
    }

    @Override
    public void setHqfrsStatus() {

    }

    /**
     * Marks CaaS support as unknown before the request, so readers of kitManager see unknown, not
     * a value from an earlier call, until this result arrives. On success it stores the supported
     * flag, passes the result to the view and sets the report flag. The client id and app id go
     * into kitManager only when reporting is needed. The subscription is kept so that detach can
     * cancel it.
     */
    public void getDeviceCaasKitInfo(String deviceId) {
        Log.d(TAG, "CAAS getDeviceCaasKitInfo, deviceId=" + deviceId);
        kitManager.setDeviceCaasSupportedStateUnknown();
        int traceId = BaseRequest.createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceCaasInfo(traceId, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevCaasInfoResult>() {
                    @Override
                    public void call(GetDevCaasInfoResult getDevCaasInfoResult) {
                        Log.d(TAG, "getDeviceCaasKitInfo, result=" + getDevCaasInfoResult);
                        kitManager.setDeviceCaasSupported(getDevCaasInfoResult.isCaasKitSupported());
                        view.onCaasKitInfo(getDevCaasInfoResult);
                        if (getDevCaasInfoResult.isShouldReportCaasKitHmsCode()) {
                            kitManager.setNeedToReportHmsCode(true);
                            kitManager.update(getDevCaasInfoResult.getClientId(), getDevCaasInfoResult.getHmsAppId());
                        } else {
                            kitManager.setNeedToReportHmsCode(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDeviceCaasKitInfo, error=", throwable);
                        view.onCaasKitInfoError(throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Clears view before unsubscribing, so callbacks that check view stop reaching the screen. It
     * then cancels each still-active subscription in the list and empties the list, so a later
     * detach finds nothing to repeat.
     */
    public void detach() {
        view = null;
        Log.d(TAG, "disposeSubscriptions");
        for (Subscription s : subscriptions) {
            if (!s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
        subscriptions.clear();
    }
}
