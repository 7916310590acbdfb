/*
 * Contract for starting AirLink with the given Wi-Fi details and for stopping it again.
 */
package com.velravik.video.adddevice.presenter;

import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.velravik.video.base.mvp.IBasePresenter;

public interface IAirLinkPresenter extends IBasePresenter {
    void startAirLink(WifiInfoEntity wifiInfoEntity);

    void stopAirLink();
}
