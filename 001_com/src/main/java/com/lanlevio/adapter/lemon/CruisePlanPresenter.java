package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CruisePlanModel;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * Reads and writes a device channel's timed cruise plan and reports to the screen on the main thread.
 */
public class CruisePlanPresenter implements CruisePlanService {
    public static final String TAG = "CruisePlanPresenter";

    public CruisePlanView view;

    public CruisePlanPresenter(CruisePlanView view) {
        this.view = view;
    }

    /** Reloads the plan into the screen. */
    @Override
    public void deleteCruisePlan(String deviceId, int channel) {
        getCruisePlan(deviceId, channel);
    }

    @Override
    public void setCruisePlan(String deviceId, int channel, CruisePlan plan) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "setCruisePlan failed because of the device is null");
            view.onSetCruisePlanFailed("");
            return;
        }
        SetCruisePlanRequest request = new SetCruisePlanRequest();
        request.setCruisePlan(plan);
        request.setCh_no(channel);
        Velravik.get().getDeviceSdk().command().setCruisePlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onSetCruisePlanSuccess(), e -> {
                    Log.e(TAG, "setCruisePlan failed err=" + LogUtil.codeOf(e));
                    view.onSetCruisePlanFailed(e.getMessage());
                });
    }

    /** Fetches the plan, shows it on the screen and returns the fetch. */
    @Override
    public Observable<GetCruisePlanResponse> getCruisePlan(String deviceId, int channel) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            view.onGetCruisePlanFailed("");
            return Observable.empty();
        }
        GetCruisePlanRequest request = new GetCruisePlanRequest();
        request.setCh_no(channel);
        Observable<GetCruisePlanResponse> fetch = Velravik.get().getDeviceSdk().command()
                .getCruisePlan(device.getCmdDeviceInfo(), request).observeOn(AndroidSchedulers.mainThread());
        fetch.subscribe(response -> {
            CruisePlanModel model = new CruisePlanModel();
            model.setCr_plans_count(response.getCr_plans_count());
            model.setCr_plans(response.getCr_plans());
            view.onGetCruisePlan(model);
        }, e -> {
            Log.e(TAG, "getCruisePlan failed err=" + LogUtil.codeOf(e));
            view.onGetCruisePlanFailed(e.getMessage());
        });
        return fetch;
    }
}
