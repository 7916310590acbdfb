package com.garviza.video.plugin.c314.setting.sleep;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetShutdownConfRequest;
import com.velravik.sdk.device.service.request.SetShutdownConfRequest;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 睡眠设置
 */
public class SleepPlanPresenterImpl implements SleepPlanPresenter {
    private final static String TAG = "SleepPlanPresenterImpl";
    /**
     * Receives every result callback on the main thread.
     */
    SleepPlanView view;

    public SleepPlanPresenterImpl(SleepPlanView view) {
        this.view = view;
    }


    @Override
    public void setSleepPlan(String devId, SetShutdownConfRequest request) {
        LogUtil.e(TAG, "setSleepPlan SetShutdownConfRequest = " + request);
        // If devId is not in DeviceCache, nothing is sent and neither view callback fires.
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device != null) {
            Velravik.get().getDeviceSdk().command()
                    .setShutdownConf(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                            // Any emitted response counts as success; its contents are only
                            // logged.
                            LogUtil.d(TAG, "setSleepPlan onNext response = " + baseCmdResponse);
                            view.onSetSleepPlanSuccess();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtil.d(TAG, "setSleepPlan onError throwable = " + throwable);
                            view.onSetSleepPlanFail();
                        }
                    });
        }

    }

    @Override
    public void getSleepPlan(String devId, int channelId) {
        LogUtil.e(TAG, "getSleepPlan channelId = " + channelId);
        // Same rule as setSleepPlan: an uncached device means no request and no callback.
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device != null) {
            GetShutdownConfRequest request = new GetShutdownConfRequest(channelId, 0);
            LogUtil.e(TAG, "getSleepPlan request = " + request);
            Velravik.get().getDeviceSdk().command()
                    .getShutdownConf(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetShutdownConfResponse>() {
                        @Override
                        public void call(GetShutdownConfResponse response) {
                            LogUtil.d(TAG, "getSleepPlan onNext response = " + response);
                            // Hands the raw response to the view, which does the parsing.
                            view.onGetSleepPlanSuccess(response);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtil.d(TAG, "getSleepPlan onError throwable = " + throwable);
                            view.onGetSleepPlanFail();
                        }
                    });
        }
    }
}
