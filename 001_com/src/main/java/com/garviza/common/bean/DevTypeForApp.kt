/*
 * Device kinds, each carrying a fixed integer code from 1 to 4.
 */
package com.garviza.common.bean

enum class DevTypeForApp private constructor(val num: Int) {

    SingleCam(1),
    /**
     * 双目摄像机
     */
    DualCam(2),
    DualDoorBell(3),
    DoorBell(4);
}
