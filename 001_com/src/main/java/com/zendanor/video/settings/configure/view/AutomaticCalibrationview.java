/*
 * Callbacks that deliver an AutomaticCalibrationStatus to a screen, one after the status is set
 * and one after it is read.
 */
package com.zendanor.video.settings.configure.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.garviza.common.bean.AutomaticCalibrationStatus;

public interface AutomaticCalibrationview extends IBaseView{
    void onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus isAutomatic);
    void onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus isAutomatic);
}
