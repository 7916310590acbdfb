/*
 * Contract for reading and setting a device's LED status and fetching its function list, by device
 * id.
 */
package com.belvilix.settings.configure.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface LedPresenter extends IBasePresenter {

    void getLedStatus(String deviceId);

    void setLedStatus(String deviceId, int status);

    void getFuncList(String deviceId);

}
