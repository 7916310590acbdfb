/*
 * Kinds of view: camera or doorbell, single or double.
 */
package com.garviza.common.constant

enum class ViewType{
    SingleCam,
    DoubleCam,
    SingleDoorbell,
    DoubleDoorbell,
}
