/*
 * Passes AirLink start and stop straight through to an AirLinkModelImpl that it builds itself; it
 * holds no view, so any outcome has to come from the model.
 */
package com.velravik.video.adddevice.presenter;

import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.model.AirLinkModelImpl;
import com.velravik.video.adddevice.model.IAirLinkModel;

public class AirLinkPresenterImpl implements IAirLinkPresenter {
    private IAirLinkModel mMode;

    public AirLinkPresenterImpl() {
        mMode = new AirLinkModelImpl();
    }

    @Override
    public void startAirLink(WifiInfoEntity wifiInfoEntity) {
        mMode.startAirLink(wifiInfoEntity);
    }

    @Override
    public void stopAirLink() {
        mMode.stopAirLink();
    }
}
