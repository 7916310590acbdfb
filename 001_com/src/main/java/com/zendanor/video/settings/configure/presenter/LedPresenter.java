/*
 * Contract for reading and writing a device's LED status and requesting its function list, by
 * device id.
 */
package com.zendanor.video.settings.configure.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

/**
 * Led灯
 *
 */

public interface LedPresenter extends IBasePresenter {
    void getLedStatus(String deviceId);

    void setLedStatus(String deviceId, int status);

    void getFuncList(String deviceId);
}
