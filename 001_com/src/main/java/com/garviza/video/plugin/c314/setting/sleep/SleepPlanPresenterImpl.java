/*
 * Sends sleep schedule commands to a device through the SDK and reports each outcome to the
 * SleepPlanView given at construction. Both calls look up the device id in DeviceCache and send
 * the request with that device's command info. They switch delivery to the Android main thread so
 * the view callbacks can touch UI. A response maps to the success callback and an error to the
 * fail callback; an id that is not cached produces no request and no callback at all.
 */
package com.garviza.video.plugin.c314.setting.sleep;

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

/**
 * 睡眠设置
 */
public class SleepPlanPresenterImpl implements SleepPlanPresenter {
    private final static String TAG = "SleepPlanPresenterImpl";
    /**
     * Held for the presenter's whole life and called from main-thread callbacks; it is never
     * cleared here.
     */
    SleepPlanView view;

    public SleepPlanPresenterImpl(SleepPlanView view) {
        this.view = view;
    }


    @Override
    public void setSleepPlan(String devId, SetShutdownConfRequest request) {
        LogUtil.e(TAG, "setSleepPlan SetShutdownConfRequest = " + request);
        Device device = DeviceCache.getInstance().getDevice(devId);
        // With no cached device the method returns silently, so the view sees neither success nor
        // failure.
        if (device != null) {
            Velravik.get().getDeviceSdk().command()
                    .setShutdownConf(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse baseCmdResponse) {
                            // The response body is only logged; any successful reply counts as
                            // success regardless of its content.
                            LogUtil.d(TAG, "setSleepPlan onNext response = " + baseCmdResponse);
                            view.onSetSleepPlanSuccess();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtil.d(TAG, "setSleepPlan onError throwable = " + throwable);
                            view.onSetSleepPlanFail();
                        }
                    });
        }

    }

    @Override
    public void getSleepPlan(String devId, int channelId) {
        LogUtil.e(TAG, "getSleepPlan channelId = " + channelId);
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device != null) {
            // Only the channel id comes from the caller; the second argument is fixed at 0 for
            // every read.
            GetShutdownConfRequest request = new GetShutdownConfRequest(channelId, 0);
            LogUtil.e(TAG, "getSleepPlan request = " + request);
            Velravik.get().getDeviceSdk().command()
                    .getShutdownConf(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetShutdownConfResponse>() {
                        @Override
                        public void accept(GetShutdownConfResponse response) {
                            LogUtil.d(TAG, "getSleepPlan onNext response = " + response);
                            // The whole response is handed over so the view decides what to show
                            // from it.
                            view.onGetSleepPlanSuccess(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtil.d(TAG, "getSleepPlan onError throwable = " + throwable);
                            view.onGetSleepPlanFail();
                        }
                    });
        }
    }
}
