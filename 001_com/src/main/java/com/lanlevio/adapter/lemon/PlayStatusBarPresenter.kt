/*
 * Drives a play status bar view for one device, passing status, cruise, recording and sensor-mode
 * updates to it. The sensor mode arrives asynchronously. checkHdrMode registers this presenter as
 * the command callback and sends the request, and onCmdFinished posts the integer result to the
 * view.
 */
package com.lanlevio.adapter.lemon

import com.garviza.common.bean.cruise.CruiseStatus
import com.garviza.common.view.PlayStatusBarView
import com.garviza.foundation.logger.Log
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.CmdConstance
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class PlayStatusBarPresenter(
    private val view: PlayStatusBarView,
    private val deviceId: String
) : CmdListener {
    private val TAG = "PlayStatusBarPresenter"

    fun checkHdrMode() {
        Log.d(TAG, "checkHDRMode deviceId=$deviceId")
        // Returns early on products without WDR sensor mode support, so no callback is registered
        // and no request is sent.
        if (!ProductFeature.get().isWdrSensorModeSupported) return
        DeviceCommandUtils.setCallback(this)
        DeviceCommandUtils.getSensorMode(deviceId)
    }

    fun updateStatus(visible: Boolean, status: PlayStatus.VideoStatus?) {
        view.freePlayableTimeVisiable = visible
        // A null status is shown as Stateless.
        view.checkShowCloudClipsTip(status ?: PlayStatus.VideoStatus.Stateless)
    }

    fun updateCruise(status: CruiseStatus, videoStatus: PlayStatus.VideoStatus?, loop: Boolean) {
        // When loop is true, the view gets the full cruise status; otherwise it only learns
        // whether the status differs from GARVIZA_CRUISE_ING_NONE.
        if (loop) {
            view.setCruiseStatus(status, videoStatus)
        } else {
            view.setCruising(status != CruiseStatus.GARVIZA_CRUISE_ING_NONE, videoStatus)
        }
    }

    override fun onCmdFinished(cmd: CmdConstance, data: Any?) {
        // Other commands and non-Int data are ignored; posting queues the view update on the
        // view's own message queue.
        if (cmd == CmdConstance.GET_SENSOR_MODE && data is Int) {
            Log.i(TAG, "onCmdSuccess GET_SENSOR_MODE mode=$data")
            view.post { view.handleHdrSensorMode(data) }
        }
    }

    fun clearPlayStatus() {
        view.hideAllIcons()
    }

    fun showSensorMode(mode: Int) {
        view.handleHdrSensorMode(mode)
    }

    fun updateRecordTime(sec: Int) {
        view.setRecordTime(sec)
    }

    fun setFunRecording(visible: Boolean) {
        view.setShowFunRecording(visible)
    }

    fun setBottomBarVisible(visible: Boolean) {
        view.showRecordTime(visible)
    }

    /**
     * Intermediate command updates are ignored.
     */
    override fun onCmdUpdate(cmd: CmdConstance, data: Any?) = Unit
}
