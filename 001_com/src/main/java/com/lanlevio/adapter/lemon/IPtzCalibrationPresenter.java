package com.lanlevio.adapter.lemon;

/**
 * Automatic PTZ calibration: query the device's calibration state, or start a calibration run.
 */
public interface IPtzCalibrationPresenter {
    void queryCalibrationStatus(String deviceId);

    void startCalibration(String deviceId);
}
