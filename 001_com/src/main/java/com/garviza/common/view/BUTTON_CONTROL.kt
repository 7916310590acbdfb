/*
 * Declares three control constants; no behavior is attached to them.
 */
package com.garviza.common.view

enum class BUTTON_CONTROL {
    PTZ, PANORAMA, PSP
}
