/*
 * Contract for reading a device's network level once or repeatedly at a period, for reading
 * network detail, and for pausing, resuming or releasing that work.
 */
package com.belvilix.main.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface IDeviceNetPresenter extends IBasePresenter {
    void getDeviceNetlevelRegular(String deviceId,int period);
    void getDeviceNetlevel(String deviceId);
    void getDeviceNetDetail(String deviceId);
    void onPause();
    void onResume();
    void release();

}
