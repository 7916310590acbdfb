package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.app.platform.response.v5.user.GetRedirectUrlResponse;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Names a newly added device. onSuccess(deviceId) shows the cached device and its name;
 * onFailure(deviceId, name) saves the name and then either opens the redirect page
 * (view.showMessage) or closes the page (view.hideLoading). A failed save reaches view.showLoading.
 */
public class DeviceSetNamePresenter implements ResultCallback4 {
    public static final String TAG = "DeviceSetNamePresenter";

    private final DeviceNameModel model;
    private final DeviceView view;

    public DeviceSetNamePresenter(DeviceNameModel model, DeviceView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void onSuccess(String deviceId) {
        Device device = model.getDevice(deviceId);
        if (device != null) {
            view.showDevice(device);
            view.showName(device.getAlias());
        }
    }

    @Override
    public void onFailure(String deviceId, String name) {
        model.rename(deviceId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!result.success()) {
                        view.showLoading();
                    } else if (Boolean.TRUE.equals(view.isSupported())) {
                        loadRedirectUrl(deviceId);
                    } else {
                        view.hideLoading();
                    }
                }, throwable -> {
                    Log.e(TAG, "rename failed", throwable);
                    view.showLoading();
                });
    }

    private void loadRedirectUrl(String deviceId) {
        model.getRedirectUrl(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    GetRedirectUrlResponse.Body body = response.getBody();
                    if (body != null && body.getCheck_redirect() && !TextUtils.isEmpty(body.getUrl())) {
                        view.showMessage(body.getUrl());
                    } else {
                        view.hideLoading();
                    }
                }, throwable -> {
                    Log.e(TAG, "getRedirectUrl failed", throwable);
                    view.hideLoading();
                });
    }
}
