/*
 * Screen settings page whose base class is told not to adapt orientation.
 */
package com.garviza.common.activity.setting.camera

class ScreenSetActivity: BaseScreenSetActivity() {
    override fun isAdapterOrientation(): Boolean{
        return false
    }
}
