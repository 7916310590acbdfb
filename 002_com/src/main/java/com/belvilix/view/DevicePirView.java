package com.belvilix.view;

import com.garviza.app.arch.mvp.BaseView;

/**
 * Callbacks of DevicePirPresenter (motion detection plan).
 */
public interface DevicePirView extends BaseView {

    void getDevicePirSuccess(int status);

    void getDevicePirFail(String e);

    void setDevicePirSuccess(int status);

    void setDevicePirFail(String e);
}
