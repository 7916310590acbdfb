/*
 * View contract that draws a magnet status delivered by the sensor presenter.
 */
package com.velravik.video.sensor.view;

import com.velravik.sdk.iotdevice.func.magnet.constatnt.MagnetStatus;
import com.velravik.video.base.mvp.IBaseView;

public interface ISensorView extends IBaseView {
    void showMagnetState(MagnetStatus magnetStatus);
}
