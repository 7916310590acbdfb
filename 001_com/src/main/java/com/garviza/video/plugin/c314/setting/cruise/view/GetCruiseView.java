package com.garviza.video.plugin.c314.setting.cruise.view;

import com.garviza.video.plugin.c314.setting.cruise.model.CruiseConfModel;

/**
 * Receives the results of reading and writing the device's cruise configuration.
 */
public interface GetCruiseView {
    void getCruiseConfSuccess(CruiseConfModel model);

    void getCruiseConfFailed(String errMsg);

    void setCurseConfSuccess();

    void setCurseConfailed(String errMsg);
}
