/*
 * Reads and writes a device's IR night mode for an IRNightView. getIRState picks one data-point
 * key by device type, fetches it from the platform's device info service, and decodes either a
 * plain number or a JSON day plan into an IRNightMode. setIRState writes through a night-plan call
 * on the D_L_S key. Each request gets a fresh trace id, results are observed on the Android main
 * thread, and outcomes reach the view through callbacks that first check it for null. A second,
 * private write path sends the mode straight to the device as a light command instead of through
 * the platform.
 */
package com.belvilix.settings.configure.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetLightRequest;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsNightPlanResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.configure.model.IRNightMode;
import com.belvilix.settings.configure.view.IRNightView;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.model.LightDayPlans;
import com.belvilix.settings.model.WorkDayPlans;
import com.google.gson.Gson;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class IRNightPresenterImpl implements IRNightPresenter {

    /**
     * Receives every result; it is assigned only in the constructor, and each callback below
     * checks it for null before use.
     */
    private IRNightView irNightView;

    public IRNightPresenterImpl(IRNightView irNightView) {
        this.irNightView = irNightView;
    }

    @Override
    public void getIRState(String deviceId) {
        // Holds the single data-point key to fetch: D_L_S_PCN for PCN devices, whose value is read
        // as a number, and D_L_S for the rest, whose value is read as a JSON day plan.
        String[] s;
        if(DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))){
            s = new String[] {DpsModel.D_L_S_PCN.getType()};
        }else{
            s = new String[] {DpsModel.D_L_S.getType()};
        }
        final int requestId = BaseRequest.createTraceId();
        // Results arrive on the Android main thread, so the view callbacks below run on the UI
        // thread.
        DeviceInfoService.getDeviceInfoService().getDeviceDps(requestId, deviceId,s)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult getDeviceDpsResult) {
                        // Maps each returned key to its Dps entry; only the key requested above is
                        // read back.
                        Map<String, GetDeviceDpsResponse.Dps> map = getDeviceDpsResult.getRespons().body.dps;
                        Gson gson = new Gson();
                        Log.e("zzq"," getIRState.---1");
                        // The device type is looked up again in the cache at response time rather
                        // than reused from the request.
                        if(DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))){
                            Log.e("zzq"," getIRState.---2");
                            // A missing key or null value ends the call with no view callback.
                            if (map.get(DpsModel.D_L_S_PCN.getType()) != null && map.get(DpsModel.D_L_S_PCN.getType()).value != null) {
                                // The value must be a Number, and intValue truncates it, so 2.0
                                // becomes 2 and maps to AUTO; an integer outside 0 to 2 reaches
                                // the view as a null mode.
                                Number value = (Number) map.get(DpsModel.D_L_S_PCN.getType()).value;
                                if (value != null) {
                                    int type = value.intValue();
                                    Log.e("zzq","--map.get(DpsModel.D_L_S_PCN.getType()).value  :"+type);
                                if (irNightView != null) {
                                    irNightView.onGetIRState(IRNightMode.getIRNightMode(type));
                                }
                                }
                            }
                        }else {
                            // Same silent return on a missing key or value as the PCN branch.
                            if (map.get(DpsModel.D_L_S.getType()) != null && map.get(DpsModel.D_L_S.getType()).value != null) {

                                // The JSON string is parsed once as WorkDayPlans only to test for
                                // a non-null result, then parsed again as LightDayPlans, whose
                                // first day plan's status is taken as the mode; a status of 1, for
                                // example, yields ON.
                                WorkDayPlans workDayPlans = gson.fromJson((String) map.get(DpsModel.D_L_S.getType()).value, WorkDayPlans.class);
                                if (workDayPlans != null) {
                                    LightDayPlans lightDayPlans = gson.fromJson((String) map.get(DpsModel.D_L_S.getType()).value, LightDayPlans.class);
                                    int type = lightDayPlans.dayplans.get(0).status;
                                    Log.e("zzq","map.get(DpsModel.D_L_S.getType()).Type  :"+type);
                                    if (irNightView != null) {
                                        irNightView.onGetIRState(IRNightMode.getIRNightMode(type));
                                    }

                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view only learns which operation failed, as the string "get"; the
                        // throwable is logged, and only when a view is present.
                        if (irNightView != null) {
                            Log.e("zzq-getDeviceDps","throwable :"+throwable.toString());
                            irNightView.onError("get");
                        }

                    }
                });

    }

    @Override
    public void setIRState(String deviceId, IRNightMode irNightMode) {
        // Callers must pass a non-null mode, since its integer value is read here; this public
        // write always goes to the platform, never to the direct device path below.
        setIRStateFromPlatform(deviceId,irNightMode.intVal());
    }

    /**
     * The write always targets the D_L_S key as a day plan. IRNightActivity writes the mode of PCN
     * devices itself, as a number under D_L_S_PCN, so they do not come here.
     */
    private void setIRStateFromPlatform(String deviceId, final int irNightMode) {
        // The platform only knows on/off: any non-OFF mode is sent as 1
        final int status = irNightMode != 0 ? 1 : 0;
        int requestId = BaseRequest.createTraceId();
        // Sends the collapsed status as a night plan on the D_L_S key, with the result observed on
        // the main thread.
        DeviceInfoService.getDeviceInfoService().setDeviceDpsNightPlan(requestId, deviceId, status, DpsModel.D_L_S.getType()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDeviceDpsNightPlanResult>() {
                    @Override
                    public void call(SetDeviceDpsNightPlanResult setDeviceIndicatornResult) {
                        if (irNightView != null) {
                            Log.e("zzq", " setDeviceIndicatorn code : " + setDeviceIndicatornResult.getResons());
                            // Only a result of 1 counts as success. The view then receives the
                            // sent status, so AUTO is sent and reported as 1.
                            if (setDeviceIndicatornResult.getResons() == 1) {
                                irNightView.onSetTRState(status);
                            } else {
                                irNightView.onError("set");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (irNightView != null) {
                            irNightView.onError("set");
                        }
                    }
                });
    }

        /**
         * Alternative write that sends the mode's integer unchanged as a doorbell light command on
         * channel 1, so AUTO goes out as 2 instead of being collapsed to 1. It stops with only a
         * log if the device is not in the cache.
         */
        private void setIrStatusFromDevice(String deviceId, final IRNightMode irNightMode) {
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (device == null) {
                Log.e("CRUISE_PLAN", "set cruise_plan failed because of the device is null");
                return;
            }

            DoorbellSetLightRequest request = new DoorbellSetLightRequest();
            request.setStatus(irNightMode.intVal());
            request.setCh_no(1);
            RxBridge.toV1(Velravik.get().getDeviceSdk().command().
                    doorbellSetLight(device.getCmdDeviceInfo(), request)).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                            if (irNightView != null) {
                                Log.e("zzq", " doorbellSetWork code : " + baseCmdResponse.code + " " + baseCmdResponse.getMessage());
                                // Unlike the platform path, the view receives the command's
                                // response code rather than the mode that was sent.
                                irNightView.onSetTRState(baseCmdResponse.code);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Here the throwable is logged even when there is no view; the view
                            // still gets only "set".
                            Log.e("zzq", " doorbellSetWork  throwable  : " + throwable.toString());
                            if (irNightView != null) {
                                irNightView.onError("set");
                            }
                        }
                    });

        }

}
