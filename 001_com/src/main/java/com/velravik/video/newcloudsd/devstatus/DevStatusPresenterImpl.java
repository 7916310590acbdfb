/*
 * Reads and changes a device's status through device SDK commands on channel 1, and reports
 * results to the view on the main thread. Both command methods look the device up in DeviceCache.
 * After a successful set, status 0 marks the device ONLINE and any other value marks it SLEEP. The
 * state is changed both on the cached Device object and through setSleepStatus, which sends the
 * online number to the device-info service and ignores that call's result. Failures of both
 * commands go to onSetDevError.
 */
package com.velravik.video.newcloudsd.devstatus;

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

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DevStatusPresenterImpl implements DevStatusPresenter {
    private static final String TAG = "DevStatusPresenterImpl";
    private DevStatusView statusView;

    public DevStatusPresenterImpl(DevStatusView devStatusView) {
        this.statusView = devStatusView;
    }

    @Override
    public void getDevStatus(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // An unknown device returns at once with no callback, so the view gets neither a status
        // nor an error.
        if (device == null) {
            return;
        }
        CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();
        GetDevStatusRequest request = new GetDevStatusRequest();
        // Both get and set address channel 1 only.
        request.setCh_no(1);
        Log.i(TAG , "device status deviceId===" + deviceId);
        Velravik.get().getDeviceSdk().command().getDevStatus(cmdDeviceInfo,
                request).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<GetDevStatusResponse>() {
                    @Override
                    public void accept(GetDevStatusResponse getDevStatusResponse) {
                        Log.i(TAG , "device status ===" + getDevStatusResponse.getStatus());
                        if (statusView != null) {
                            // The status value is passed through unchanged from the response.
                            statusView.onGetDevStatus(getDevStatusResponse.getStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The read error text is prefixed with "get=" and uses the throwable's
                        // toString, while set errors pass only the message.
                        statusView.onSetDevError("get=" + throwable.toString());
                    }
                });
    }

    @Override
    public void setDevStatus(final String deviceId ,final int status) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();
        SetDevStatusRequest request = new SetDevStatusRequest();
        request.setCh_no(1);//通道号
        request.setStatus(status);//0 开1 关
        // Kept for the success callback, which updates this cached object's online type.
        final Device finalDevice = device;
        // The set command is subscribed on the io scheduler, and its result is observed on the
        // main thread.
        Velravik.get().getDeviceSdk().command().setDevStatus(cmdDeviceInfo,
                request).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        // The view is given the requested status, not a value read back from the
                        // device.
                        if (statusView != null) {
                            statusView.onSetDevStatus(status);
                        }
                        // Example: status 0 leads to ONLINE; 1 or any other nonzero value leads to
                        // SLEEP. The view is notified before the online type changes.
                        if (status == 0) {
                            setSleepStatus(deviceId,OnlineType.ONLINE);
                            finalDevice.setOnlineType(OnlineType.ONLINE);
                        } else {
                            setSleepStatus(deviceId,OnlineType.SLEEP);
                            finalDevice.setOnlineType(OnlineType.SLEEP);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        statusView.onSetDevError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setSleepStatus(String devID, OnlineType eOnline) {
        SetSleepStatusRequest.Body body = new SetSleepStatusRequest.Body();
        // The body carries the enum's number, not the enum itself, and the list holds only this
        // one device.
        body.online = eOnline.getNum();
        body.device_id = devID;
        ArrayList<SetSleepStatusRequest.Body> list = new ArrayList<SetSleepStatusRequest.Body>();
        list.add(body);
        // Uses RxJava 1 types, unlike the RxJava 3 chains above. Both handlers are empty, so
        // neither success nor failure reaches the view.
        Velravik.get().getDeviceInfoService().setSleepStatus(1, list).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new rx.functions.Action1<SetSleepStatusResult>() {
                    @Override
                    public void call(SetSleepStatusResult setSleepStatusResult) {

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
