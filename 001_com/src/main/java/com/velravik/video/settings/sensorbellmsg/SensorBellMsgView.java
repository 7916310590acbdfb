/*
 * Receives the RingStatus that was read, and a message text after a ring-state change.
 */
package com.velravik.video.settings.sensorbellmsg;

import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.video.base.mvp.IBaseView;

public interface SensorBellMsgView extends IBaseView {
    void onGetRingState(RingStatus status);

    void onControlRingState(String msg);
}
