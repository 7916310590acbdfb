/*
 * Callback pair that receives the automatic calibration status when calibration starts and again
 * when it finishes.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.AutomaticCalibrationStatus;

public interface AutoCalibrationCallback extends ExtraMarker {
    void onCalibrationStarted(AutomaticCalibrationStatus queryData);

    void onCalibrationFinished(AutomaticCalibrationStatus queryData);
}
