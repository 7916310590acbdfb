package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * One way point of a flight route: position and altitude.
 */
public class WayPointInfo implements CheckNullAble {
    double latitude;
    double longitude;
    int altitude;

    /**
     * A way point carries only numbers, so nothing can be missing.
     */
    @Override
    public boolean checkNull() {
        return false;
    }
}
