/*
 * Contract for starting automatic calibration on a device and for querying its current calibration
 * state.
 */
package com.zendanor.video.settings.configure.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface AutomaticCalibrationPresenter extends IBasePresenter {
    void setAutomaticCalibrationStatus(String deviceId);

    void getAutomaticCalibrationStatus(String deviceId);
}
