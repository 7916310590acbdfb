/*
 * Fetches a device's tamper status and tamper alarm through the platform SDK and hands each
 * outcome to a TamperStatusView. Each query subscribes on a new thread, delivers on the Android
 * main thread, and passes its subscription to autoClear. For devices the helper classes as PCN,
 * the status query reads a PCN-specific data point. For those devices the alarm query becomes a
 * two-step chain: it reads the device's own alarm point first and, when that is not positive,
 * reads a relay point on the accessory id kept by the application. The isRelayCmd flag tells the
 * request and its callback which step is in progress.
 */
package com.belvilix.main.presenter;


import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult;
import com.velravik.sdk.platform.result.v5.message.GetDemolitionAlarmResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.main.view.TamperStatusView;
import com.belvilix.settings.model.DpsModel;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TamperStatusPresenterImpl extends BasePresenter<TamperStatusView> implements TamperStatusPresent {
    private static final String TAG = "TamperStatusPresenterImpl";
    /**
     * Selects which PCN alarm step getDemolitionAlarmForPCN runs: false asks the device for its
     * own alarm point, and true asks the accessory for the relay point. The flag is read again
     * inside the response callback, so it must not change while a request is pending, or the reply
     * would be searched for the other key.
     */
    private boolean isRelayCmd;

    public boolean isRelayCmd() {
        return isRelayCmd;
    }

    public void setRelayCmd(boolean relayCmd) {
        isRelayCmd = relayCmd;
    }

    /**
     * The view is handed to BasePresenter, and getView reads it from there; every callback below
     * checks getView for null before using it, so replies that arrive without a view are dropped.
     */
    public TamperStatusPresenterImpl(TamperStatusView appView) {
        super(appView);
    }

    @Override
    public void getTamperStatus(final String deviceId) {
        // One data point is requested: the generic tamper key, swapped for the PCN key when the
        // cached device is a PCN device.
        String[] params = {DpsModel.A_R_A_S.getType()};
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            Log.e(TAG," getTamperStatus() --> isDbPcnDevice!");
            params = new String[] {DpsModel.A_R_A_S_PCN_DEV.getType()};
        }
        final int traceId = createTraceId();
        // The request runs on a new thread and both actions run on the Android main thread, so the
        // view is only touched on the UI thread.
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(traceId, deviceId, params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult getDeviceDpsResult) {
                        // There are no null checks here: a missing response or body makes this
                        // line throw, and RxJava's subscribe with an error action passes that
                        // exception to the Throwable action, which calls showTamperStatusFalse.
                        Map<String, GetDeviceDpsResponse.Dps> map = getDeviceDpsResult.getRespons().body.dps;

                        // The PCN check is repeated against the device cache at reply time, so the
                        // key read here is the one that was requested, as long as the cached
                        // device has not changed kind in between.
                        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))) {
                            if (map.get(DpsModel.A_R_A_S_PCN_DEV.getType()) != null){
                                // Values arrive as Number and are truncated to int, so 1.0 becomes
                                // 1; an absent key calls showTamperStatusFalse instead of passing
                                // a value.
                                int value = ((Number)map.get(DpsModel.A_R_A_S_PCN_DEV.getType()).value).intValue();
                                Log.e(TAG, "map.get(DpsModel.A_R_A_S_PCN_DEV.getType()).Value  :" + value);
                                if (getView() != null) {
                                    getView().showTamperStatusSuccess(value);
                                }
                            }else{
                                if (getView() != null) {
                                    getView().showTamperStatusFalse();
                                }
                            }
                            // Returning here keeps the generic key from being read for PCN
                            // devices, where it was never requested.
                            return;
                        }

                        if(map.get(DpsModel.A_R_A_S.getType()) != null) {
                            int value = ((Number)map.get(DpsModel.A_R_A_S.getType()).value).intValue();
                            Log.e(TAG, "map.get(DpsModel.A_R_A_S.getType()).Value  :" + value);
                            if (getView() != null) {
                                getView().showTamperStatusSuccess(value);
                            }
                        }else{
                            if (getView() != null) {
                                getView().showTamperStatusFalse();
                            }
                        }
                    }},
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (getView() != null) {
                                Log.e(TAG," getTamperStatus() --> throwable :" + throwable.toString());
                                getView().showTamperStatusFalse();
                            }
                        }
                    });

        // The subscription goes to the base presenter's autoClear instead of a field of this
        // class.
        autoClear(subscription);
    }
    @Override
    public void getDemolitionAlarm(String devcieId) {
        // PCN devices take the two-step data point chain. The flag is reset first, so every new
        // call starts with the device's own alarm point even if an earlier chain stopped while the
        // flag was set.
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(devcieId))) {
            Log.e(TAG," getDemolitionAlarm() --> isDbPcnDevice!");
            setRelayCmd(false);
            getDemolitionAlarmForPCN(devcieId);
            return;
        }

        int traceId = createTraceId();
        Subscription subscription = MessageService.getService()
                .getDemolitionAlarm(traceId, devcieId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDemolitionAlarmResult>() {
                    @Override
                    public void call(GetDemolitionAlarmResult getDeviceDpsResult) {

                    // The response is checked for null but its body is not; when the result or
                    // response is null, neither success nor failure reaches the view.
                    if(getDeviceDpsResult != null && getDeviceDpsResult.response != null) {
                        int alarm_status = getDeviceDpsResult.response.body.alarm_status;
                        if (getView() != null) {
                           getView().showGetDemolitionAlarmSuccess(alarm_status);
                        }
                    }

                    } },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (getView() != null) {
                                        // Any error is reported to the view with status 0.
                                        getView().showGetDemolitionAlarmFaile(0);
                                    }
                                }
                            });

        autoClear(subscription);
    }

    /**
     * Step one (flag false) asks devcieId for the PCN alarm point. Step two (flag true) asks the
     * application's accessory id for the relay point and needs that id to be non-empty.
     */
    private void getDemolitionAlarmForPCN(final String devcieId) {

        String[] params = { DpsModel.ALARM_STATE_PCN_DEV.getType() };
        String deviceId = devcieId;
        if(isRelayCmd()) {
            params = new String[] { DpsModel.ALARM_STATE_PCN_RELAY.getType() };

            // The relay query needs an accessory id. If none is set, the view gets
            // showGetDemolitionAlarmFaile and no request is made.
            if (TextUtils.isEmpty(VelravikApplication.get().getAccessoriesId())) {
                if (getView() != null) {
                    getView().showGetDemolitionAlarmFaile(0);
                }
                Log.e(TAG," getDemolitionAlarmForPCN()  getAccessoriesId is Empty,return.");
                return;
            }
            Log.e(TAG," getDemolitionAlarmForPCN()  getAccessoriesId ok.");

            // From here the request targets the accessory instead of the device.
            deviceId = VelravikApplication.get().getAccessoriesId();
        }

        final int traceId = createTraceId();
        // This id is captured for the callback, which passes it back on the step-two retry. In
        // step one it equals devcieId, so the retry starts again from the device id and swaps in
        // the accessory id itself.
        final String finalDevcieId = deviceId;
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(traceId, deviceId, params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult getDeviceDpsResult) {
                        Map<String, GetDeviceDpsResponse.Dps> map = getDeviceDpsResult.getRespons().body.dps;

                        if(!isRelayCmd()) {
                            if (map.get(DpsModel.ALARM_STATE_PCN_DEV.getType()) != null) {
                                int value = ((Number) map.get(DpsModel.ALARM_STATE_PCN_DEV.getType()).value).intValue();
                                Log.e(TAG, "map.get(DpsModel.ALARM_STATE_PCN_DEV.getType()).Value  :" + value);
                                // Example: if the device reports 3, then 3 is shown. If it reports
                                // 0, the flag is set and a second request asks the accessory for
                                // the relay point; that value, say 1, is then shown.
                                if (value > 0) {
                                    if (getView() != null) {
                                        getView().showGetDemolitionAlarmSuccess(value);
                                    }
                                } else {
                                    setRelayCmd(true);
                                    getDemolitionAlarmForPCN(finalDevcieId);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showGetDemolitionAlarmFaile(0);
                                }
                            }
                        }else{
                            if(map.get(DpsModel.ALARM_STATE_PCN_RELAY.getType()) != null) {
                                int value = ((Number)map.get(DpsModel.ALARM_STATE_PCN_RELAY.getType()).value).intValue();
                                Log.e(TAG, " map.get(DpsModel.ALARM_STATE_PCN_RELAY.getType()).Value  :" + value);
                                if (getView() != null) {
                                    getView().showGetDemolitionAlarmSuccess(value);
                                }
                            }else{
                                if (getView() != null) {
                                    getView().showGetDemolitionAlarmFaile(0);
                                }
                            }
                            // The flag is reset after every relay reply, whether or not the key
                            // was present, so the next query begins at step one.
                            setRelayCmd(false);
                        }
                    }},
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (getView() != null) {
                                    Log.e(TAG,"throwable :" + throwable.toString());
                                    // Errors on either step, including a throw from the map access
                                    // above, reach the view as failure 0.
                                    getView().showGetDemolitionAlarmFaile(0);
                                }

                            }
                });

        autoClear(subscription);
    }



}
