/*
 * Connects a device-settings view to DeviceInfoService so it can read and write device data points
 * (dps). Each public method starts an Rx request and moves delivery to the Android main thread. It
 * then passes the outcome to the attached view through a success or failure callback, and skips
 * that callback when no view is attached. Every subscription is handed to the base presenter's
 * autoClear. Reads deliver a map of dps keyed by code. The write checks a per-code result value
 * and, for a LanSettingActivity view, also reports which code it concerned.
 */
package com.belvilix.settings.presenter;


import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.belvilix.settings.lan.LanSettingActivity;
import com.belvilix.view.DeviceDpsView;

import java.util.Arrays;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The view type parameter ties each callback below to DeviceDpsView methods, and getView() is
 * re-read inside each callback rather than captured up front.
 */
public class DeviceDpsPresenterImpl extends BasePresenter<DeviceDpsView> implements DeviceDpsPresenter {
    private static final String TAG = "DeviceDpsPztImpl";

    public DeviceDpsPresenterImpl(DeviceDpsView view) {
        super(view);
    }

    @Override
    public void getDeviceDps(final int reqId, String device_id, final String[] dp_codes) {
        // reqId and dp_codes are logged here and again in both callbacks, so request and response
        // lines can be matched by reqId.
        Log.i(TAG, "getDeviceDps dp_codes=" + Arrays.toString(dp_codes) + ",reqId=" + reqId);
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(reqId, device_id, dp_codes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult getDeviceDpsResult) {
                        Log.i(TAG, "getDeviceDps " + Arrays.toString(dp_codes) + ",result=" + getDeviceDpsResult + ",reqId=" + reqId);
                        Map<String, GetDeviceDpsResponse.Dps> dps = getDeviceDpsResult.getRespons().body.dps;
                        // The view may have gone by the time the response arrives; in that case
                        // the result is logged and dropped.
                        if (getView() != null) {
                            getView().getDeviceDpsSuccess(dps);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDeviceDps " + Arrays.toString(dp_codes) + ",reqId=" + reqId, throwable);
                        if (getView() != null) {
                            getView().getDeviceDpsFail(throwable.toString());
                        }
                    }
                });
        // Passing the subscription to autoClear is what ties this request to the base presenter;
        // the method itself keeps no reference.
        autoClear(subscription);
    }

    @Override
    public void getDeviceDpsTest(final int reqId, String device_id, final String[] dp_codes) {
        Log.i(TAG, "getDeviceDpsTest dp_codes=" + Arrays.toString(dp_codes));
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceDpsTest(reqId, device_id, dp_codes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult getDeviceDpsResult) {
                        Log.i(TAG, "getDeviceDpsTest " + getDeviceDpsResult);
                        Map<String, GetDeviceDpsResponse.Dps> dps = getDeviceDpsResult.getRespons().body.dps;
                        if (getView() != null) {
                            getView().getDeviceDpsSuccess(dps);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDeviceDpsTest ", throwable);
                        if (getView() != null) {
                            getView().getDeviceDpsFail(throwable.toString());
                        }
                    }
                });
        autoClear(subscription);
    }

    @Override
    public void setDeviceDps(final int requestId, String device_id, final String dp_codes, int type, Object dp_value) {
        Log.i(TAG, "setDeviceDps request_id=" + requestId + ",device=" + device_id + ",dp_codes=" + dp_codes + ",type=" + type);
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .setDeviceDps(requestId, device_id, dp_codes, type, dp_value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDeviceDpsResult>() {
                    @Override
                    public void call(SetDeviceDpsResult setDeviceDpsResult) {
                        Log.i(TAG, "setDeviceDps result=" + setDeviceDpsResult);
                        if (getView() != null) {
                            Log.e(TAG,"result :"+String.valueOf(setDeviceDpsResult.getResponse().body.result.get(dp_codes)));

                            try {
                                // A value of 1 is the only one treated as success. For example, a
                                // map {"switch": 1} queried with "switch" succeeds, while a
                                // missing key yields null and a value of 0 fails.
                                Integer integer =setDeviceDpsResult.getResponse().body.result.get(dp_codes);//1 表示成功
                                if(integer!=null&&integer==1){
                                    getView().setDeviceDpsSuccess(integer);
                                    // A LanSettingActivity view gets a second, code-aware success
                                    // call after the generic one, so it can tell which code was
                                    // set.
                                    if(getView() instanceof LanSettingActivity){
                                        ((LanSettingActivity)getView()).setDeviceDpsSuccess(dp_codes,integer);
                                    }
                                    Log.d(TAG,"setDeviceDps result="+integer);
                                }else {
                                    // The failure text is the raw value, so the view sees "null"
                                    // for a missing key or, for example, "0" for a zero value.
                                    getView().setDeviceDpsFail(""+integer);
                                    Log.d(TAG,"setDeviceDps result error="+integer);
                                }

                            }catch (Exception e){
                                // If reading the result throws inside the try, the exception is
                                // only logged and the view gets neither a success nor a failure
                                // call.
                                Log.i(TAG, "setDeviceDps parse error",e);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i(TAG, "setDeviceDps error", throwable);
                        if (getView() != null) {
                            getView().setDeviceDpsFail(throwable.toString());
                        }
                        // This check sits outside the null guard. instanceof is false for null, so
                        // a detached view is skipped, while a LanSettingActivity view gets both
                        // the generic and the code-aware failure.
                        if(getView() instanceof LanSettingActivity){
                                    ((LanSettingActivity)getView()).setDeviceDpsFail(dp_codes,throwable.getMessage());
                        }
                    }
                });
        autoClear(subscription);
    }

    @Override
    public void getDeviceDpsWithInfo(final int reqId, String device_id, final String[] dp_codes, final int requestInfo) {
        Log.i(TAG, "getDeviceDpsWithInfo dp_codes=" + Arrays.toString(dp_codes) + ",reqId=" + reqId + ",device_id=" + device_id);
        // Uses the same service call as getDeviceDps; only the view callbacks differ.
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(reqId, device_id, dp_codes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult deviceDpsResult) {
                        Log.i(TAG, "getDeviceDpsWithInfo reqId=" + reqId + ",dp codes=" + Arrays.toString(dp_codes) + ",result=" + deviceDpsResult);
                        Map<String, GetDeviceDpsResponse.Dps> dps = deviceDpsResult.getRespons().body.dps;
                        if (getView() != null) {
                            getView().onGetDeviceDpsWithInfoSuccess(requestInfo,dps);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDeviceDpsWithInfo reqId=" + reqId + ",dp codes=" + Arrays.toString(dp_codes), throwable);
                        if (getView() != null) {
                            getView().onGetDeviceDpsWithInfoFail(requestInfo,throwable.toString());
                        }
                    }
                });
        // As in the other methods, the subscription goes to autoClear.
        autoClear(subscription);
    }
}
