package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.request.GetWeldeBexStatusRequest;
import com.velravik.sdk.device.service.request.SetWeldeBexStatusRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Reads and writes one switch of a device by type (status 1 is on). A failed write puts the switch
 * back to the state the device reports.
 */
public class WeldeBexPresenter {
    private final WeldeBexManageView view;

    public WeldeBexPresenter(WeldeBexManageView view) {
        this.view = view;
    }

    public void requestSwitchState(int type, String deviceId) {
        GetWeldeBexStatusRequest request = new GetWeldeBexStatusRequest();
        request.setType(type);
        SdkManager.get().command().getWeldeBexStatus(DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onSwitchStateLoaded(response.getStatus() == 1), e -> view.onLoadSwitchFailed());
    }

    public void changeSwitchState(int type, String deviceId, boolean open) {
        SetWeldeBexStatusRequest request = new SetWeldeBexStatusRequest();
        request.setType(type);
        request.setStatus(open ? 1 : 0);
        SdkManager.get().command().setWeldeBexStatus(DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onChangeSwitchSucceeded(), e -> {
                    view.onChangeSwitchFailed();
                    requestSwitchState(type, deviceId);
                });
    }
}
