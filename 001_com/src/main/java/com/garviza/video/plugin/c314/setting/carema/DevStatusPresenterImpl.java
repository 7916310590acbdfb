/*
 * Queries and changes a camera's run state by sending channel-1 commands through the Velravik
 * device SDK, then mirrors each result into the cached Device's online type and the attached
 * DevStatusView. getDevStatus and setDevStatus both look the device up in DeviceCache first, and
 * both map status 0 to ONLINE and any other value to SLEEP. A successful setDevStatus goes on to
 * call setSleepStatus, which sends the same state to the device info service and, on some
 * products, updates the player's video status. Every result is delivered on the Android main
 * thread.
 */
package com.garviza.video.plugin.c314.setting.carema;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.device.service.response.GetDevStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DevStatusPresenterImpl implements DevStatusPresenter {
    private static final String TAG = "DevStatusPresenterImpl";
    /**
     * Receives results and errors; the not-found and success paths skip it when it is null.
     */
    private DevStatusView statusView;

    public DevStatusPresenterImpl(DevStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public void getDevStatus(String deviceId) {
        // An unknown device is reported to the view as an error.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            if (statusView != null) {
                statusView.onSetDevError("get=device not found");
            }
            return;
        }
        CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();
        GetDevStatusRequest getDevStatusRequest = new GetDevStatusRequest();
        getDevStatusRequest.setCh_no(1);
        Log.d(TAG, "getDevStatus");
        // No subscribeOn is set here, so the subscription runs on the calling thread unless the
        // SDK's observable switches threads itself; only the callbacks are moved to the main
        // thread.
        Velravik.get().getDeviceSdk()
                .command().getDevStatus(cmdDeviceInfo, getDevStatusRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevStatusResponse>() {
                    @Override
                    public void accept(GetDevStatusResponse getDevStatusResponse) {
                        Log.d(TAG, "status===" + getDevStatusResponse.getStatus());
                        int status = getDevStatusResponse.getStatus();
                        // The device is looked up again instead of reusing the earlier reference,
                        // so the update lands on whatever entry the cache holds when the reply
                        // arrives. It is skipped if that entry has since been removed.
                        Device device = DeviceCache.getInstance().getDevice(deviceId);
                        if (device != null) {
                            // Status 0 means awake: a reply of 0 marks the device ONLINE, while 1
                            // or any other non-zero value marks it SLEEP.
                            if (status == 0) {
                                device.setOnlineType(OnlineType.ONLINE);
                            } else {
                                device.setOnlineType(OnlineType.SLEEP);
                            }
                        }
                        // The view receives the raw status number, not the mapped OnlineType.
                        if (statusView != null) {
                            statusView.onGetDevStatus(status);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save(TAG, "getDevStatus failed, e=" + LogUtil.codeOf(throwable));
                        // The "get=" prefix marks read failures; setDevStatus passes the bare
                        // throwable message to this same callback.
                        statusView.onSetDevError("get=" + throwable.toString());
                    }
                });
    }

    @Override
    public void setDevStatus(final String deviceId, final int status) {
        // Unlike getDevStatus, a missing device returns here without any view callback.
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) return;
        Log.d(TAG, "setDevStatus, not null");
        CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();
        SetDevStatusRequest setDevStatusRequest = new SetDevStatusRequest();
        setDevStatusRequest.setCh_no(1);
        // The cached state below changes only after the command succeeds.
        setDevStatusRequest.setStatus(status);
        Velravik.get().getDeviceSdk()
                .command().setDevStatus(cmdDeviceInfo, setDevStatusRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.d(TAG, "setDevStatus, success");
                        // This uses the same mapping as getDevStatus. setSleepStatus is
                        // asynchronous, so the cached device is updated and the view is notified
                        // before the service call completes.
                        if (status == 0) {
                            setSleepStatus(deviceId, OnlineType.ONLINE);
                            device.setOnlineType(OnlineType.ONLINE);
                        } else {
                            setSleepStatus(deviceId, OnlineType.SLEEP);
                            device.setOnlineType(OnlineType.SLEEP);
                        }
                        if (statusView != null) {
                            statusView.onSetDevStatus(status);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save(TAG, "setDevStatus failed, e=" + LogUtil.codeOf(throwable));
                        // Throwable.getMessage can return null, in which case the view receives
                        // null.
                        statusView.onSetDevError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setSleepStatus(final String deviceId, final OnlineType onlineType) {
        // The batch holds one element, so the service request carries only this device's online
        // number and id.
        SetSleepStatusRequest.Body body = new SetSleepStatusRequest.Body();
        body.online = onlineType.getNum();
        body.device_id = deviceId;
        ArrayList<SetSleepStatusRequest.Body> list = new ArrayList<>();
        list.add(body);
        Velravik.get().getDeviceInfoService().setSleepStatus(1, list)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<SetSleepStatusResult>() {
            @Override
            public void call(SetSleepStatusResult setSleepStatusResult) {
                Log.d(TAG, "setSleepStatus, onsuccess " + "  onlineType: " + onlineType);
                // The player state is updated only on products flagged by
                // isUnSupportVideoStatusChange. SLEEP sets the device-sleep video status; ONLINE
                // or any other type sets the opened-from-sleep status.
                if (ProductFeature.get().isUnSupportVideoStatusChange()) {
                    if (onlineType == OnlineType.SLEEP) {
                        PlayStatusManger.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
                    } else {
                        PlayStatusManger.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Opened_Sleep);
                    }
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure is only logged. The cached online type and the view, already updated
                // by setDevStatus, are not rolled back.
                Log.d(TAG, "setSleepStatus, fail " + "  " + throwable.toString());
            }
        });
    }
}
