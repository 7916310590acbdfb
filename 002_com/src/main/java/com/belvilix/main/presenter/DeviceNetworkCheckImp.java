/*
 * Checks whether the application's current device is online by repeatedly querying the suspend
 * service. It retries while the device reports SUSPEND and tells the view about success, timeout
 * or error. A stop flag, set from outside or cleared when a check starts, is read before each
 * query and again when the device comes back ONLINE. A separate method sends a doorbell keep-alive
 * command to a device and only logs the result.
 */
package com.belvilix.main.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.os.Handler;
import android.os.Looper;

import app.VelravikApplication;
import app.SuspendManager;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellKeepDevAliveRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceOnlineInfoResult;
import com.belvilix.main.view.DeviceNetworkCheckView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DeviceNetworkCheckImp extends BasePresenter<DeviceNetworkCheckView> implements DeviceNetworkCheckPresenter {
    private final static String TAG = "DeviceNetworkCheckImp";
    /**
     * Counts SUSPEND replies in the current check, is reset to 0 by checkDeviceNetwork, and limits
     * retries to 10.
     */
    private int numberOfRetries = 0;
    /**
     * When set, further queries are stopped, and an ONLINE reply reopens suspend instead of
     * reporting success.
     */
    private boolean mStopCheck;

    public DeviceNetworkCheckImp(DeviceNetworkCheckView validateView) {
        super(validateView);
    }

    @Override
    public void setStopCheck(boolean isStopCheck) {
        mStopCheck = isStopCheck;
    }

    @Override
    public void checkDeviceNetwork() {
        // Resetting both fields lets a new check start fresh after an earlier one timed out or was
        // stopped.
        numberOfRetries = 0;
        mStopCheck = false;
        rouseDeviceAndCheckOnline();
    }

    /**
     * 唤醒设备并检查网络
     */
    public void rouseDeviceAndCheckOnline() {
        // The device id always comes from the application, not from a parameter. If the cache has
        // no such device, the method returns without any view callback.
        Device device = DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2());
        Log.d(TAG, "network-->rouseDeviceAndCheckOnline().. ");

        if (null != device) {
            Log.d(TAG, "network rouseDeviceAndCheckOnline  -->  closeSuspend  neverSuspend =" + SuspendManager.neverSuspend);
            if (mStopCheck) {
                Log.d(TAG, "network notifyHostCheckNewFirmware   return. isStopCheck = true");
                return;
            }

            List<String> list = new ArrayList<>();
            list.add(VelravikApplication.get().getDeviceId_2());
            int traceId = createTraceId();
            // Asks the suspend service for the online state of that one device, on the io
            // scheduler, with the result on the main thread.
            autoClear(
                    Velravik.get().getSuspendService().getDeviceOnlineInfo(traceId, list)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GetDeviceOnlineInfoResult>() {
                        @Override
                        public void call(GetDeviceOnlineInfoResult result) {
                            Log.d(TAG, " network1.deviceOnlineInfo : " + result.deviceOnlineInfos.size());
                            // An empty reply ends the check with no view callback.
                            if (result.deviceOnlineInfos.size() > 0) {
                                Log.d(TAG, "network 2.deviceOnlineInfo : " + result.deviceOnlineInfos.get(0).getOnlineType());
                                final OnlineType onlineType = OnlineType.getOnlineType(result.deviceOnlineInfos.get(0).getOnlineType());
                                switch (onlineType) {
                                    case ONLINE:
                                        if (mStopCheck) {
                                            Log.d(TAG, "network ONLINE: mStopCheck");
                                            // The check was stopped while this query was in
                                            // flight, so suspend is reopened for the device and
                                            // the view is not told.
                                            SuspendManager.getInstance(device.getDeviceId()).openSuspend();
                                            return;
                                        } else {
                                            Log.d(TAG, "network ONLINE: numberOfRetries = " + numberOfRetries);
                                            getView().getNetworkSuccess();
                                        }
                                        break;
                                    case SUSPEND:
                                        Log.d(TAG, "network SUSPEND: numberOfRetries = " + numberOfRetries);
                                        // Starting from 0, ten SUSPEND replies each schedule a
                                        // retry after 1500 ms, and the eleventh reports timeout.
                                        // That is at most 11 queries and about 15 seconds of
                                        // waiting.
                                        if (numberOfRetries < 10) {
                                            numberOfRetries++;
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Re-entering checks mStopCheck again, so
                                                    // setStopCheck(true) ends the retry chain at the
                                                    // next attempt.
                                                    rouseDeviceAndCheckOnline();
                                                }
                                            }, 1500);
                                        } else {
                                            Log.d(TAG, "-->rouseDeviceAndCheckOnline()--> timeout");
                                            getView().getNetworkFail("timeout");
                                        }
                                        break;
                                    default:
                                        Log.d(TAG, "network -->rouseDeviceAndCheckOnline()--> switch other,onlineType = " + onlineType);
                                        // Any online type other than ONLINE or SUSPEND ends the
                                        // check at once.
                                        getView().getNetworkFail("error");
                                        break;
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "network Throwable : ", throwable);
                            // A failed query is reported as networkError and is not retried.
                            getView().getNetworkFail("networkError");

                        }
                    }));
        }
    }

    /**
     * Sends the keep-alive on channel 1 with the given number of seconds. The device is looked up
     * in DeviceCache by the id passed in.
     */
    public void sendKeepDeviceLive(final int timeSec, final String device_id) {
        Log.d(TAG, "sendKeepDeviceLive() called with: timeSec = [" + timeSec + "], device_id = [" + device_id + "]");
        Device device = DeviceCache.getInstance().getDevice(device_id);
        DoorbellKeepDevAliveRequest request = new DoorbellKeepDevAliveRequest();
        request.setCh_no(1);
        request.setTime(timeSec);

        autoClear(
                RxBridge.toV1(Velravik.get().getDeviceSdk()
                        .command()
                        .doorbellKeepDevAlive(device.getCmdDeviceInfo(), request))
                        .retry(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseCmdResponse>() {
                            @Override
                            public void call(BaseCmdResponse baseCmdResponse) {
                                Log.d(TAG, "sendKeepDeviceLive call: doorbellKeepDevAlive:" + baseCmdResponse);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "sendKeepDeviceLive doorbellKeepDevAlive call: ", throwable);
                            }
                        })
        );
    }
}
