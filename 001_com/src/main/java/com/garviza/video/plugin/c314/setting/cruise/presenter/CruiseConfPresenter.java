/*
 * Reads one channel's cruise settings by device id and writes settings held in a CruiseConfModel.
 */
package com.garviza.video.plugin.c314.setting.cruise.presenter;

import com.garviza.video.plugin.c314.setting.cruise.model.CruiseConfModel;

public interface CruiseConfPresenter {
    void getCruiseConf(String deviceId, int channelId);

    void setCruiseConf(String deviceId, CruiseConfModel cruiseConfModel);
}
