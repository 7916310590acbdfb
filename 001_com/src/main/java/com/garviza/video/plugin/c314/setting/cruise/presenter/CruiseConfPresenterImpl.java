/*
 * Looks up the device by id in DeviceCache, turns the channel number or model into an SDK request,
 * and sends it through the device SDK's command service. Replies are moved to the Android main
 * thread before the view is called, so GetCruiseView callbacks can touch UI. The view hears of
 * failure when the device is missing or the command errors, and of success from onNext. Writes
 * also report their outcome to Pecker, while reads only log.
 */
package com.garviza.video.plugin.c314.setting.cruise.presenter;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.Pecker;
import com.garviza.video.plugin.c314.setting.cruise.model.CruiseConfModel;
import com.garviza.video.plugin.c314.setting.cruise.view.GetCruiseView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.request.SetCruiseConfRequest;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Sends cruise settings commands through the Velravik device SDK and reports results to
 * GetCruiseView on the main thread.
 */
public class CruiseConfPresenterImpl implements CruiseConfPresenter {

    public static final String TAG = "CruiseConfPresenter";
    /**
     * Receives every result of both commands; it is set once in the constructor and never replaced
     * here.
     */
    private GetCruiseView getCruiseView;

    public CruiseConfPresenterImpl(GetCruiseView getCruiseView) {
        this.getCruiseView = getCruiseView;
    }

    @Override
    public void getCruiseConf(String deviceId, int channelId) {
        // The device must already be in DeviceCache; nothing is sent to the SDK when it is absent.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            getCruiseView.getCruiseConfFailed("");
            Log.e(TAG, "getCruiseConf failed because of the device is null");
            return;
        }

        GetCruiseConfRequest request = new GetCruiseConfRequest();
        request.setCh_no(channelId);

        // getCmdDeviceInfo passes this device's command info to the SDK, and observeOn moves every
        // callback below onto the main thread.
        Velravik.get().getDeviceSdk().command().getCruiseConf(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {
                    // Nothing to do once the stream ends; the view is updated only from onNext or
                    // onError.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // LogUtil.codeOf reduces the throwable to a code for the log, while the
                        // view gets the raw message, which may be null.
                        Log.e(TAG, "getCruiseConf, onError=" + LogUtil.codeOf(e));
                        if (null != getCruiseView) {
                            getCruiseView.getCruiseConfFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        // The cast relies on the getCruiseConf command emitting a
                        // GetCruiseConfResponse.
                        GetCruiseConfResponse response = (GetCruiseConfResponse) baseCmdResponse;
                        // channelNo and the stay fields are left at 0 and false, since only these
                        // three values are taken from the reply.
                        CruiseConfModel model = new CruiseConfModel();
                        model.setCruiseMode(response.getMode());
                        model.setHas_status(response.isHas_status());
                        model.setStatus(response.getStatus());
                        Log.d(TAG, "getCruiseConf, onNext, model=" + model);

                        if (null != getCruiseView) {
                            getCruiseView.getCruiseConfSuccess(model);
                        }

                    }
                });
    }


    @Override
    public void setCruiseConf(String deviceId, CruiseConfModel cruiseConfModel) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A missing device is reported to the view with an empty message, as in getCruiseConf.
        if (device == null) {
            if (null != getCruiseView) {
                getCruiseView.setCurseConfailed("");
            }
            Log.e(TAG, "setCruiseConf failed because of the device is null");
            return;
        }

        // Every field of the model is copied, each has flag together with its value, so
        // cruiseConfModel must not be null; a null model throws here, after the device lookup.
        SetCruiseConfRequest request = new SetCruiseConfRequest();
        request.setCh_no(cruiseConfModel.getChannelNo());
        request.setMode(cruiseConfModel.getCruiseMode());
        request.setHas_stay_duration(cruiseConfModel.isHasStayDuration());
        request.setStay_duration(cruiseConfModel.getStayDuration());
        request.setHas_status(cruiseConfModel.isHas_status());
        request.setStatus(cruiseConfModel.getStatus());

        Log.d(TAG, "setCruiseConf model=" + cruiseConfModel);

        Velravik.get().getDeviceSdk().command().setCruiseConf(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "setCruiseConf, onError=" + LogUtil.codeOf(e));
                        // BaseCmdResponse errors are reported to Pecker by code. Other throwables
                        // reach the view as a failure without a Pecker report.
                        if (e instanceof BaseCmdResponse) {
                            BaseCmdResponse cmdResponse = (BaseCmdResponse) e;
                            // For example, code 20187 takes the success branch and is reported to
                            // Pecker as 20187. Any other code is reported as -1 with the message
                            // prefixed, and a plain onNext reports 0.
                            int code = cmdResponse.getCode();
                            // 20187 暂定为：设置巡航成功保存的状态
                            if (20187 == code) {
                                Pecker.reportCmdDetail("SetCruiseConf", 20187, 0,
                                        "");
                                if (null != getCruiseView) {
                                    // The view cannot tell this error-path success from an onNext
                                    // success, because both call setCurseConfSuccess.
                                    getCruiseView.setCurseConfSuccess();
                                }
                            } else {
                                // The code sent to Pecker here is -1, not the device code, so the
                                // actual code reaches only the log line above.
                                Pecker.reportCmdDetail("SetCruiseConf", -1,
                                        0, "设置失败:" + e.getMessage());
                                if (null != getCruiseView) {
                                    getCruiseView.setCurseConfailed(e.getMessage());
                                }
                            }
                        } else if (null != getCruiseView) {
                            getCruiseView.setCurseConfailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        Log.d(TAG, "setCruiseConf, onNext");
                        // The model is captured by this observer and its toString text is added to
                        // the report, so changes made to it after the call show up in the report.
                        Pecker.reportCmdDetail("SetCruiseConf", 0, 0,
                                "设置成功:" + String.valueOf(cruiseConfModel));
                        if (null != getCruiseView) {
                            getCruiseView.setCurseConfSuccess();
                        }

                    }
                });

    }

}
