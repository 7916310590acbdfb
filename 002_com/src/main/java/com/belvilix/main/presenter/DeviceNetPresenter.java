/*
 * Reports a device's network level and network details to a view through DeviceInfoService, and
 * can repeat the level query on a timer. The repeating query needs keepRefresh, which only
 * onResume sets and onPause clears, so the lifecycle controls polling. Each repeat is a
 * main-thread Handler post that calls the same method again. release removes every pending post
 * from that handler.
 */
package com.belvilix.main.presenter;


import android.os.Handler;
import android.os.Looper;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.settings.lan.model.NetInfo;
import com.belvilix.settings.model.DpsModel;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DeviceNetPresenter extends BasePresenter<IDeviceNetView> implements IDeviceNetPresenter {

    private static final String TAG = "DeviceNetPresenter";
    private static final int REGULAR_TIME = 60 * 1000;
    /**
     * Bound to the main looper, so delayed refreshes run on the UI thread. Once release sets it to
     * null, no more refreshes can be scheduled through it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts false, so no repeat is scheduled until onResume has run.
     */
    boolean keepRefresh;

    public DeviceNetPresenter(IDeviceNetView iDeviceNetView) {
        super(iDeviceNetView);
    }

    @Override
    public void getDeviceNetlevel(final String deviceId) {
        // A period of 0 fails the regularTime > 0 test, so this makes a single request.
        getDeviceNetlevelRegular(deviceId, 0);
    }

    /**
     * Each call sends one request, and while refreshing is on it also posts the next call after
     * regularTime milliseconds, so with 60000 it queries about once a minute. After onPause, a
     * post already waiting still runs once and sends one more request, but it schedules no further
     * post.
     */
    @Override
    public void getDeviceNetlevelRegular(final String deviceId, final int regularTime) {
        //获取设备当前的网络等级
        autoClear(DeviceInfoService.getDeviceInfoService()
                .getDeviceNetLevel(createTraceId(), deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getDeviceNetLevelResult -> {
                    Log.d(TAG, "getDeviceNetLevelResult success:" + getDeviceNetLevelResult.toString());
                    // The view is checked on each callback because the result can arrive after the
                    // view has been detached.
                    if (getView() != null) {
                        getView().onGetDeviceNetlevelSuccess(getDeviceNetLevelResult.getNetLevel());
                    }
                }, throwable -> {
                    Log.e(TAG, "getDeviceNetLevelResult error ", throwable);
                    if (getView() != null) {
                        getView().onGetDeviceNetlevelFail();
                    }
                }));
        if (keepRefresh && regularTime > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "getDeviceNetRegular delayed runnable start");
                    DeviceNetPresenter.this.getDeviceNetlevelRegular(deviceId, regularTime);
                }
            }, regularTime);
        }
    }

    @Override
    public void getDeviceNetDetail(String deviceId) {
        final String[] type;
        // A device in DeviceCache that DeviceHelper flags as a PCN device asks for the NET_PCN
        // data point, and any other device asks for NET.
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            type = new String[]{DpsModel.NET_PCN.getType()};
        } else {
            type = new String[]{DpsModel.NET.getType()};
        }
        Subscription subscription = DeviceInfoService.getDeviceInfoService().getDeviceDps(createTraceId(), deviceId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.i(TAG, "getDeviceDps " + Arrays.toString(type) + ",result=" + result);
                    Map<String, GetDeviceDpsResponse.Dps> dps = result.getRespons().body.dps;
                    NetInfo netInfo;
                    // The reply is read by key: NET_PCN when present, otherwise NET. The value is
                    // cast to String and parsed from JSON into NetInfo with Gson.
                    if (dps.get(DpsModel.NET_PCN.getType()) != null) {
                        netInfo = new Gson().fromJson((String) dps.get(DpsModel.NET_PCN.getType()).value, NetInfo.class);
                    } else {
                        netInfo = new Gson().fromJson((String) dps.get(DpsModel.NET.getType()).value, NetInfo.class);
                    }
                    if (getView() != null) {
                        getView().onGetDeviceNetDetailSuccess(netInfo);
                    }
                }, throwable -> {
                    Log.e(TAG, "getDeviceDps " + Arrays.toString(type), throwable);
                    if (getView() != null) {
                        getView().onGetDeviceNetDetailFail();
                    }
                });
        // Added to the base presenter's subscriptions rather than passed through autoClear as the
        // level request is.
        subscriptions.add(subscription);
    }

    @Override
    public void onResume() {
        keepRefresh = true;
    }

    @Override
    public void onPause() {
        keepRefresh = false;
    }

    @Override
    public void release() {
        if (handler != null) {
            // Passing null removes every pending callback and message, including any scheduled
            // refresh.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
