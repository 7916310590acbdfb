/*
 * Contract for starting and stopping Airlink Wi-Fi setup with the given network's details.
 */
package com.velravik.video.adddevice.model;

import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.velravik.video.base.mvp.IBaseModel;

public interface IAirLinkModel extends IBaseModel {

    void startAirLink(WifiInfoEntity wifiInfoEntity);

    void stopAirLink();
}
