package com.velravik.video.settings.lan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.SetNetInfoRequest;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.lan.LanView;
import com.velravik.video.settings.lan.model.LanModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Reads the device's network info through the model and sends the set command; results reach the
 * view on the main thread.
 */
public class LanPresenterImpl implements LanPresenter {
    private final LanModel model;
    private final LanView view;

    public LanPresenterImpl(LanModel model, LanView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadNetInfo(String cid) {
        view.showLoading();
        model.getNetInfo(cid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    view.onGetIpAddress(response.getIpaddr());
                }, throwable -> {
                    view.hideLoading();
                    view.showError(throwable.getMessage());
                });
    }

    @Override
    public void setNetwork(String cid) {
        Device device = model.getCachedDevice(cid);
        if (device == null) {
            view.onSetNetInfoFail("device not found");
            return;
        }
        view.showLoading();
        Velravik.get().getDeviceSdk().command().setNetInfo(device.getCmdDeviceInfo(), new SetNetInfoRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    view.onSetNetInfoSucc();
                }, throwable -> {
                    view.hideLoading();
                    view.onSetNetInfoFail(throwable.getMessage());
                });
    }
}
