/*
 * Declares reading and setting RingStatus on a Device object that the caller passes in, instead of
 * an id.
 */
package com.velravik.video.settings.sensorbellmsg;

import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBasePresenter;

public interface SensorBellMsgPresenter extends IBasePresenter {

    void obtainRingState(Device device);

    void controlRingState(Device device, RingStatus status);

}
