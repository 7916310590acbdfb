/*
 * Sends cruise plan write and read commands for one channel through the Velravik device SDK and
 * reports results to SetCurseView on the Android main thread. Each method first resolves the
 * device from DeviceCache and sends nothing when it is absent. The write signals only success or
 * failure, while the read turns the reply into a CruisePlanModel for the view. The write
 * subscribes with a DisposableObserver over BaseCmdResponse, and the read subscribes with two
 * Consumers over the typed response.
 */
package com.garviza.video.plugin.c314.setting.cruise.presenter;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.cruise.model.CruisePlanModel;
import com.garviza.video.plugin.c314.setting.cruise.view.SetCurseView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class CruisePlanPresenterImpl implements CruisePlanPresenter {

    public static final String TAG = "CruisePlanPresenter";
    /**
     * One view receives the results of both commands; it is set in the constructor and not
     * replaced here.
     */
    private SetCurseView setCruiseView;

    public CruisePlanPresenterImpl(SetCurseView setCruiseView) {
        this.setCruiseView = setCruiseView;
    }

    @Override
    public void setCruisePlan(String deviceId, int channelId, CruisePlan cruisePlan) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A missing device reports an empty failure message, as getCruisePlan does.
        if (device == null) {
            Log.e(TAG, "setCruisePlan failed because of the device is null");
            setCruiseView.setCursePlanFailed("");
            return;
        }
        // The plan object is passed to the request as given, alongside the channel number it
        // applies to.
        SetCruisePlanRequest request = new SetCruisePlanRequest();
        request.setCruisePlan(cruisePlan);
        request.setCh_no(channelId);

        Velravik.get().getDeviceSdk().command().setCruisePlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "setCruisePlan failed err=" + LogUtil.codeOf(e));
                        if (null != setCruiseView) {
                            setCruiseView.setCursePlanFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if (null != setCruiseView) {
                            setCruiseView.setCursePlanSuccess();
                        }
                    }
                });

    }

    @Override
    public void getCruisePlan(String deviceId, int channelId) {

        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            setCruiseView.getCruisePlanFailed("");
            Log.e(TAG, "getCruisePlan failed because of the device is null");
            return;
        }
        GetCruisePlanRequest request = new GetCruisePlanRequest();
        request.setCh_no(channelId);

        Velravik.get().getDeviceSdk().command().getCruisePlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetCruisePlanResponse>() {
                    @Override
                    public void accept(GetCruisePlanResponse response) {
                        CruisePlanModel model = new CruisePlanModel();
                        // The count and the array are copied separately from the reply, so the
                        // model holds whatever count the device sent, not a length computed from
                        // the array.
                        model.setCr_plans_count(response.getCr_plans_count());
                        model.setCr_plans(response.getCr_plans());
                        Log.i(TAG, "getCruisePlan, model=" + model);
                        if (null != setCruiseView) {
                            setCruiseView.getCruisePlanSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // As in setCruisePlan, only the code goes to the log, while the view gets
                        // the throwable's message.
                        Log.e(TAG, "getCruisePlan failed err=" + LogUtil.codeOf(throwable));
                        if (null != setCruiseView) {
                            setCruiseView.getCruisePlanFailed(throwable.getMessage());
                        }
                    }
                });
    }
}
