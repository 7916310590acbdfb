/*
 * Reads and writes a device's timed sleep plan for a view. setSleepPlan and getSleepPlan find the
 * device in DeviceCache, send the shutdown command through the device SDK and report back on the
 * main thread. loadSleepPlan instead uses a lazily created OnOffPlanViewModel and reports a
 * response that marks whether any plan is enabled. release closes that view model so a later load
 * builds a new one.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.video.plugin.c314.setting.sleep.SleepPlanPresenter;
import androidx.annotation.NonNull;

import com.garviza.common.bean.OnOffPlanList;
import com.garviza.common.viewmodel.OnOffPlanViewModel;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetShutdownConfRequest;
import com.velravik.sdk.device.service.request.SetShutdownConfRequest;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class ShutdownConfPresenter implements SleepPlanPresenter {

    public static final String TAG = "";

    /**
     * Receives every result and error callback, on the main thread for the command calls.
     */
    public ShutdownConfView view;

    /**
     * Is created on the first loadSleepPlan call and reused until release.
     */
    public OnOffPlanViewModel onOffPlanViewModel;

    public ShutdownConfPresenter(@NonNull ShutdownConfView view) {
        this.view = view;
    }

    @Override
    public void setSleepPlan(String deviceId, SetShutdownConfRequest request) {
        LogUtil.e(TAG, "setSleepPlan SetShutdownConfRequest = " + request);
        Device device = DeviceCache.getInstance().getDevice(deviceId);

        // When the device is not in DeviceCache, nothing is sent and the view gets no callback.
        if (device != null) {
            Velravik.get().getDeviceSdk()
                    .command()
                    .setShutdownConf(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse response) {
                            LogUtil.d(TAG, "setSleepPlan onNext response = " + response);
                            // A successful set response is shown to the view as showLoading.
                            view.showLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtil.d(TAG, "setSleepPlan onError throwable = " + throwable);
                            view.showError();
                        }
                    });
        }
    }

    @Override
    public void getSleepPlan(String deviceId, int channelId) {
        LogUtil.e(TAG, "getSleepPlan channelId = " + channelId);
        Device device = DeviceCache.getInstance().getDevice(deviceId);

        if (device != null) {
            // Builds the request from the channel id with 0 as its second argument.
            GetShutdownConfRequest request = new GetShutdownConfRequest(channelId, 0);

            LogUtil.e(TAG, "getSleepPlan request = " + request);

            Velravik.get().getDeviceSdk()
                    .command()
                    .getShutdownConf(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetShutdownConfResponse>() {
                        @Override
                        public void accept(GetShutdownConfResponse response) {
                            LogUtil.d(TAG, "getSleepPlan onNext response = " + response);
                            view.showShutdownConfig(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtil.d(TAG, "getSleepPlan onError throwable = " + throwable);
                            // A failed read only hides loading; no error is shown.
                            view.hideLoading();
                        }
                    });
        }
    }

    /**
     * Closes the view model and drops it; calling this again, or before any load, does nothing.
     */
    public void release() {
        if (onOffPlanViewModel != null) {
            onOffPlanViewModel.close();
            onOffPlanViewModel = null;
        }
    }

    /**
     * 获取定时休眠配置
     * @param deviceId 设备 id
     */
    public void loadSleepPlan(String deviceId) {
        // Creates a fresh response on each call, so an opt_type set by an earlier load never
        // carries over.
        final GetShutdownConfResponse response = new GetShutdownConfResponse();
        if (onOffPlanViewModel == null) {
            onOffPlanViewModel = new OnOffPlanViewModel(deviceId) ;
        }
        // The subscription is handed to the view model, which holds it until close.
        onOffPlanViewModel.saveDisposable(onOffPlanViewModel.getOnOffPlanV2().subscribe(onOffPlanV2 -> {
            // Stops at the first plan whose enable is 1 and sets opt_type to 1, so with plans [0,
            // 1, 1] the loop ends at the second; when no plan is enabled, opt_type keeps the
            // response's default.
            for (OnOffPlanList onOffPlanList : onOffPlanV2.getOnOffPlanList()) {
                // 任一计划 Enable 为 1 即视为开启
                if (onOffPlanList.getEnable() == 1) {
                    response.setOpt_type(1);
                    break;
                }
            }
            view.showShutdownConfig(response);
        }, this::handleError));
    }

    /**
     * Errors from loadSleepPlan are logged and end with hideLoading.
     */
    private void handleError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getSleepPlanV2 error: ", throwable);
        view.hideLoading();
    }

}
