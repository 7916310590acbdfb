/*
 * Device extend data that carries a curtain track, which is set at construction and can be
 * replaced through its setter.
 */
package com.velravik.video.curtain;

import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

public class CurtainExtendData extends DeviceExtendData {

    /**
     * Package-private, so code in this package can read or change the track without going through
     * the accessors.
     */
    CurtainTrack curtainTrack;

    public CurtainExtendData(CurtainTrack curtainTrack){
        this.curtainTrack = curtainTrack;
    }

    public CurtainTrack getCurtainTrack() {
        return curtainTrack;
    }

    public void setCurtainTrack(CurtainTrack curtainTrack) {
        this.curtainTrack = curtainTrack;
    }
}
