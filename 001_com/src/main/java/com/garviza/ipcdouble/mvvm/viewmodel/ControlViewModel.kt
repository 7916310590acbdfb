/*
 * Backs a two-channel pan-tilt camera control screen. It keeps the device's preset points and
 * splits them into two per-channel adapters. It also drives angle moves and preset calls, runs a
 * polled calibration flow and loads panorama data. Presets flow from the device query into the
 * shared visitPoints list, then through updatePspPoints into the adapters and pspCountLiveData.
 * Edits go to the device first, and only on success do they change the list and push it to the
 * server. Steps that need the screen, such as naming a new point, go out through uiActions tagged
 * with the CODE_* constants.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.VelravikApplication
import com.garviza.common.adapter.PspDoubleAdapter
import com.garviza.common.bean.CruiseConfPacket
import com.garviza.common.bean.ptz.PtzConfig
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.DeviceCommandUtils as CmdApi
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.ControlCallback
import com.lanlevio.adapter.lemon.CruiseService
import com.lanlevio.adapter.lemon.DialogHelper
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.FileUtils
import com.lanlevio.adapter.lemon.JsonUtils
import com.lanlevio.adapter.lemon.PanoramaModel
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PspViewHelper
import com.lanlevio.adapter.lemon.PtzCalibService
import com.lanlevio.adapter.lemon.ScreenshotUtil
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.bean.PspInfoV2
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.device.service.request.GetInterestingPspRequest
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.response.GetDevDirectionResponse
import com.velravik.sdk.device.service.response.GetJsonInfoResponse
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2
import com.velravik.sdk.platform.entity.v5.PanoramaImage
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.PlayerUtils
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.round

/**
 * Acts as the ControlCallback for the PTZ control view. onPositionChanged records each channel's
 * angle limits, which onSpeedChanged later needs to turn drag ratios into angles. onPresetSelected
 * forwards a tapped panorama point.
 */
class ControlViewModel(application: Application) : BaseAndroidViewModel(application), ControlCallback {

    /**
     * Adapter for channel 1 presets, built on first access. The owner flag is false when
     * ProductFeature.get() returns null, and the trailing 1 is the channel number it serves.
     */
    val pspAdapterChannel1: PspDoubleAdapter by lazy {
        PspDoubleAdapter(getApplication<Application>(),
            if (ProductFeature.get() != null) ProductFeature.get().isOwnerDevice else false, 1)
    }
    /**
     * Same as the channel 1 adapter but serving channel 2.
     */
    val pspAdapterChannel2: PspDoubleAdapter by lazy {
        PspDoubleAdapter(getApplication<Application>(),
            if (ProductFeature.get() != null) ProductFeature.get().isOwnerDevice else false, 2)
    }

    private val panoramaModel: PanoramaModel = PanoramaModel.getInstance()

    /**
     * Set true after loadPanoramaPaths succeeds, even when no usable path came back, and false
     * when it fails.
     */
    val imageLiveData = MutableLiveData<Boolean>()
    /**
     * Filled by loadPanoramaPaths, and only with images whose path is non-empty.
     */
    val panoramaImages = ArrayList<PanoramaImage>()

    // 未设置时使用当前设备的 id
    var deviceId = ""
        get() {
            var id = field
            // The fallback is read on every access and never stored. The field therefore stays
            // empty, and later changes to the application's current device are picked up.
            if (id.isEmpty()) {
                id = VelravikApplication.get().dnDeviceId
            }
            return id
        }

    /**
     * Returns the local image path for a preset id under the current gallery, or null when no
     * gallery id is set. Callers treat null as having nowhere to save or delete the image.
     */
    private fun buildBitmapPath(pspId: String): String? {
        val context = VelravikApplication.get().applicationContext
        val deviceGalleryId = VelravikApplication.get().deviceGalleryId
        return if (deviceGalleryId != null) {
            FileDirs.getPspImagePath(context, deviceGalleryId.gallery_id, pspId)
        } else {
            null
        }
    }

    /**
     * Gates addPspPoint: when false, adding a preset does nothing.
     */
    var isMine = true
    /**
     * Carries the preset count for the current channelSelect, as posted by updatePspPoints.
     */
    var pspCountLiveData = MutableLiveData<Int>()

    /**
     * Result codes carried by uiActions so the UI can tell requests apart. The underscores are
     * only digit separators, so CODE_BASE is 1001 while the others run from 10021 to 10030.
     */
    companion object {
        const val CODE_BASE = 10_01
        const val CODE_ADD_CH1_POINT = 10_021
        const val CODE_ADD_CH2_POINT = 10_022
        const val CODE_CH1_POINT_SET = 10_023
        const val CODE_CH2_POINT_SET = 10_024
        const val CODE_PANORAMA_DIRECTIONS = 10_025
        const val CODE_PTZ_RESULT = 10_026
        const val CODE_PSP_RESULT = 10_027
        const val CODE_PSP_ERROR = 10_028
        const val CODE_PSP_DONE = 10_029
        /**
         * 云台旋转
         */
        const val CODE_ROTATE_PSP = 10_030
        // Delay between calibration status polls, and also before the first one.
        const val CALIBRATION_POLL_MS = 5000L

        // Lives in the companion object, so every ControlViewModel instance shares one list of
        // preset points. It is cleared and refilled by loadPspPoints and replaced by
        // createVisitPointFor.
        var visitPoints = mutableListOf<VisitPointV2>()

        // Minimum gap between two PTZ operation reports sent from onSpeedChanged.
        const val PTZ_THROTTLE_MS = 5000L
    }

    /**
     * Angle limits per channel number, written by onPositionChanged. A channel with no entry makes
     * onSpeedChanged ignore the drag.
     */
    private val ptzConfigMap: HashMap<Int, PtzConfig> by lazy {
        HashMap<Int, PtzConfig>()
    }

    val pspService: PspViewHelper by lazy {
        PspViewHelper()
    }
    private val visitService: PtzCalibService by lazy {
        PtzCalibService()
    }

    /**
     * Last pan angle sent by onSpeedChanged; it stays -1 until the first finished drag on a
     * channel whose limits are known.
     */
    var panAngle = -1

    var tiltAngle = -1

    /**
     * psp_id of each channel's interesting point, set by loadInterestingPsp; it stays -1 until
     * that call succeeds.
     */
    var channel1PspId = -1

    var channel2PspId = -1

    private val cruiseService: CruiseService by lazy {
        CruiseService()
    }

    /**
     * 0 shows both channels, while 1 or 2 shows a single one. Every assignment re-filters the
     * adapters and recounts, even when the value is unchanged.
     */
    var channelSelect = 0
        set(value) {
            field = value
            updatePspPoints()
        }

    /**
     * first holds channel 1's cruise config and second holds channel 2's. The pair is null before
     * loadCruiseSwitch succeeds or after it fails.
     */
    var cruiseConfigs: Pair<CruiseConfPacket, CruiseConfPacket>? = null

    /**
     * Guards startCalibration so only one polling loop runs; it is reset by
     * dismissCalibrationDialog.
     */
    private var calibrating = false

    /**
     * 0 means nothing has been reported yet, which makes the first successful move report at once.
     */
    private var lastPtzTime = 0L

    private var loadingDialog: ShieldHomeKeyLoadingDialog? = null

    // 轮询云台校准状态，直到校准完成
    private val calibrationHandler = object : Handler(Looper.getMainLooper()) {
        // msg.what carries the channel number, so each poll re-posts with the same what. A status
        // of 1 schedules another poll after CALIBRATION_POLL_MS, and any other status ends
        // calibration. A failed query stops polling, closes the dialog and shows a toast.
        override fun handleMessage(msg: Message) {
            val channelNo = msg.what
            Log.i(className, "getAutomaticCalibrationStatus channel = $channelNo ")
            visitService.getPtzCalibStatus(deviceId, channelNo)
                .subscribe({
                    if (it.status == 1) {
                        sendEmptyMessageDelayed(channelNo, CALIBRATION_POLL_MS)
                    } else {
                        onCalibrationCompleted()
                    }
                }, {
                    Log.e(className, "getAutomaticCalibrationStatus error", it)
                    dismissCalibrationDialog()
                    ToastHelper.showShortRes(application, R.string.fetch_info_failed_tip)
                })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Wiring the delegate here also creates both lazy adapters. Clicks that arrive before this
        // point have no delegate to reach.
        EventLogger.getInstance()
            .startItem("VIDEO_PLAY", "IJKPlayerFragment 播放器fragment create")
        pspAdapterChannel1.setPspDelegate(pspDelegate)
        pspAdapterChannel2.setPspDelegate(pspDelegate)
    }

    /**
     * Turns adapter events into actions. The add tile calls addPspPoint with isFromPtz false, so
     * the six-per-channel limit is not checked. A normal item with non-null info moves the camera
     * to that point. Delete and rename are passed to the UI as CODE_CH2_POINT_SET and
     * CODE_CH1_POINT_SET, each with the point's info.
     */
    private val pspDelegate = object : PspDoubleAdapter.PspDelegate {

        override fun onSelect(isAddPspPoint: Boolean, channel: Int, pspPspInfo: PspInfoV2?) {
            Log.w(className, "onItemClick isAddPspPoint=$isAddPspPoint,pspPspInfo=$pspPspInfo")
            if (isAddPspPoint) {
                //添加视野
                addPspPoint(false, channel)
            } else {
                viewModelScope.launch {
                    pspPspInfo?.let { setPspRotate(it) }
                }
            }
        }

        override fun onDelete(pspPspInfo: PspInfoV2) {
            uiActions.postValue(UiAction(CODE_CH2_POINT_SET, pspPspInfo))
        }

        override fun onRename(pspPspInfo: PspInfoV2) {
            uiActions.postValue(UiAction(CODE_CH1_POINT_SET, pspPspInfo))
        }

    }

    /**
     * Splits the shared list by pspChn and sorts each part by psp_id. Points whose channel is
     * neither 1 nor 2, or whose info is null, appear in neither adapter. The count follows
     * channelSelect: with 2 points on channel 1 and 3 on channel 2, select 0 posts 5, select 1
     * posts 2 and select 2 posts 3, while any other value posts 0. Both adapters always receive
     * their full list plus channelSelect.
     */
    private fun updatePspPoints() {
        val channel1List = visitPoints
            .filter {
                it.pspInfo?.pspChn == 1
            }
            .sortedBy { it.pspInfo?.psp_id }
        val channel2List = visitPoints
            .filter { it.pspInfo?.pspChn == 2 }
            .sortedBy { it.pspInfo?.psp_id }
        Log.i(
            className,
            "updatePspPoints channelSelect=$channelSelect visitPoints=$channel1List"
        )
        var pspPointSize = 0
        when (channelSelect) {
            0 -> {
                pspPointSize = channel1List.size + channel2List.size
            }
            1 -> {
                pspPointSize = channel1List.size
            }
            2 -> {
                pspPointSize = channel2List.size
            }
        }
        pspCountLiveData.postValue(pspPointSize)
        pspAdapterChannel1.updatePspPointAll(channel1List, channelSelect)
        pspAdapterChannel2.updatePspPointAll(channel2List, channelSelect)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Removing pending handler messages here ends any calibration polling, so it does not
        // outlive the view model.
        dismissCalibrationDialog()
        panoramaModel.onCleared()
    }

    /**
     * 加载云台记录点
     */
    fun loadPspPoints() {
        // Fetches presets off the main thread, replaces the shared list and refreshes the
        // adapters. A null result leaves the current list untouched and reports nothing. The
        // plugin event sends result 0 and message "0" when the list is empty. Otherwise it sends
        // result 1 and "1 N", so four points give "1 4", together with the elapsed milliseconds.
        viewModelScope.launch {
            // The duration reported below starts here, before the query runs.
            val consumeTime = System.currentTimeMillis()
            val list = withContext(Dispatchers.IO) {
                pspService.getPspVisitPoints(deviceId)
            }
            if (list == null) {
                Log.e(className, "getPspPointFromCmd list = null")
                return@launch
            }
            Log.d(className, "getPspPoint: visitPoints size=${list.size},isMine=$isMine")
            //重新加载云台记录点
            visitPoints.clear()
            visitPoints.addAll(list)
            updatePspPoints()
            val result = if (visitPoints.size == 0) 0 else 1
            val msg = if (visitPoints.size == 0) {
                "0"
            } else {
                "1 ${visitPoints.size}"
            }
            AppHelper.getSmartHomeManager2().pluginEvent(
                VelravikApplication.get().dnDeviceId,
                "1007",
                result,
                System.currentTimeMillis() - consumeTime,
                msg
            )
        }
    }

    /**
     * 移除云台点
     *
     * @param pspInfo 云台点信息
     */
    suspend fun removePspPoint(pspInfo: PspInfoV2) {
        // The device is updated first. On failure a toast explains the code, and the list, the
        // server copy and the local image are left as they were. On success the matching point is
        // dropped; if nothing matches, the list is unchanged. The remaining list is then pushed to
        // the server. The cached image for that psp_id is deleted when a gallery path exists, and
        // the adapters refresh on the main thread.
        Log.d(className, "removePspPoint pspInfo=$pspInfo")
        val (first, errCode) = withContext(Dispatchers.IO) {
            pspService.setPsp(deviceId, pspInfo)
        }
        if (!first) {
            showPspError(errCode)
            return
        }
        val removed = visitPoints.firstOrNull { it.pspInfo == pspInfo }
        visitPoints.remove(removed)
        pspService.setPsptoServer(deviceId, visitPoints, false)
        //remove local picture
        val saveBitmapPath = buildBitmapPath(pspId = pspInfo.psp_id.toString())
        if (saveBitmapPath != null) FileUtils.deleteFile(File(saveBitmapPath))

        withContext(Dispatchers.Main) {
            updatePspPoints()
        }
    }

    /**
     * Follows the same device-first order as removal. The point is found by a pointId equal to
     * psp_id as text, and both its info and its name are replaced before the whole list is pushed
     * to the server. Only that one item in the matching channel's adapter is redrawn, so the count
     * and order are not recomputed. A pspChn other than 1 goes to the channel 2 adapter.
     */
    suspend fun renamePspPoint(pspInfo: PspInfoV2) {
        val (first, errCode) = withContext(Dispatchers.IO) {
            pspService.setPsp(deviceId, pspInfo)
        }
        if (!first) {
            showPspError(errCode)
            return
        }
        val visitPoint = visitPoints.firstOrNull { it.pointId == pspInfo.psp_id.toString() }
        if (visitPoint != null) {
            visitPoint.pspInfo = pspInfo
            visitPoint.name = pspInfo.psp_name
        }
        pspService.setPsptoServer(deviceId, visitPoints, false)
        Log.i(className, "renamePspPoint notifyItemChanged pspInfo=$pspInfo")
        if (pspInfo.pspChn == 1) {
            pspAdapterChannel1.notifyItemChangedByPspInfo(pspInfo)
        } else {
            pspAdapterChannel2.notifyItemChangedByPspInfo(pspInfo)
        }
    }

    /**
     * CODE_ROTATE_PSP is posted before the device call, so the UI reacts even if the call fails.
     * On failure, -20022 shows the not-exist toast and reloads presets from the device. 20184 and
     * 20185 show the calibrating toast, and any other code shows a generic failure toast.
     */
    suspend fun setPspRotate(pspPointV2: PspInfoV2) {
        //旋转云台
        uiActions.postValue(UiAction(CODE_ROTATE_PSP, pspPointV2))
        val (first, errCode) = withContext(Dispatchers.IO) {
            pspService.callPsp(deviceId, pspPointV2)
        }
        if (first) {
            Log.i(className, "setPspRotate success")
        } else {
            when (errCode) {
                -20022 -> {
                    ToastHelper.showShortRes(
                        VelravikApplication.get().applicationContext,
                        R.string.psp_position_not_exist
                    )
                    loadPspPoints()
                }
                20184,
                20185 -> {
                    ToastHelper.showShortRes(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating)
                }
                else -> {
                    ToastHelper.showShortRes(
                        VelravikApplication.get().applicationContext,
                        R.string.fetch_info_failed_tip
                    )
                }
            }
        }
    }

    /**
     * Stores the latest limits for the channel, overwriting any earlier entry. The PtzConfig
     * arguments are passed in the order pan, tilt, tiltRange, panRange.
     */
    override fun onPositionChanged(channel: Int, tilt: Int, pan: Int, tiltRange: Int, panRange: Int) {
        Log.i(className, "initCtrlParams $channel")
        ptzConfigMap[channel] = PtzConfig(pan, tilt, tiltRange, panRange)
    }

    /**
     * The listener is passed through to panoramaModel unchanged. Success and failure of the
     * command itself are only logged.
     */
    fun drawPanorama(channel: Int, listener: PanoramaModel.DrawListener) {
        Log.i(className, "drawPanorama $channel")
        panoramaModel.drawPanorama(deviceId, channel, listener)
            .subscribe({
                Log.i(className, "drawPanorama cmd success $channel")
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Appends each returned image with a non-empty path to panoramaImages. Results are handled on
     * the main thread, which the direct imageLiveData.value assignment requires.
     */
    fun loadPanoramaPaths() {
        panoramaModel.getPanoramaPath(deviceId, 2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.i(className, "getPanoramaPath success ")
                it.entries.forEach { (key, value) ->
                    Log.i(className, "image = $value")
                    if (!value.path.isNullOrEmpty()) {
                        panoramaImages.add(value)
                    }
                }
                imageLiveData.value = true
            }, {
                Log.e(className, "getPanoramaPath", it)
                imageLiveData.value = false
            })
    }

    /**
     * zip waits for both channel queries and emits once, with a two-item list that has channel 1
     * first. Each response is tagged with its channel number before posting. If either query
     * fails, only the error is logged and nothing is posted.
     */
    fun loadPanoramaDirections() {
        Observable.zip(pspService.getDevDirection(deviceId, 1),
            pspService.getDevDirection(deviceId, 2),
            BiFunction { t1: GetDevDirectionResponse, t2: GetDevDirectionResponse ->
                Log.i(className, "getPanoramaDirect success t1 = $t1 t2= $t2")
                t1.channel = 1
                t2.channel = 2
                mutableListOf(
                    t1, t2
                )
            })
            .subscribe({
                uiActions.postValue(UiAction(CODE_PANORAMA_DIRECTIONS, it))
            }, {
                Log.e(className, "getPanoramaDirect error", it)
            })
    }

    /**
     * Reads from panoramaModel's own image map keyed by channel, not from panoramaImages. It
     * returns null when that channel has no image.
     */
    fun getPanoramaImageByChannel(channel: Int): String? {
        Log.i(className, "getPanoramaImageByChNo ${panoramaImages.size} $channel")
        panoramaModel.getImages().entries.forEach {
            Log.i(className, "getPanoramaImageByChNo $it")
        }
        return panoramaModel.getImages().get(channel)?.path
    }

    /**
     * Only the final ratio of a drag is acted on, and only when limits for the channel are known.
     * Each ratio maps linearly into its range: with minPanAngle 0, maxPanAngle 350 and xRatio 0.5,
     * x is 175. kotlin.math.round rounds halves to the even neighbour, so 12.5 becomes 12. After a
     * successful move the operation is reported at most once every PTZ_THROTTLE_MS. Failures are
     * only logged.
     */
    override fun onSpeedChanged(channel: Int, xRatio: Float, yRatio: Float, isFinish: Boolean) {
        if (isFinish) {
            Log.i(className, "ctrlPtz xRatio = $xRatio yRatio = $yRatio")
            ptzConfigMap[channel]?.let { config ->
                //计算实际角度
                var x = config.minPanAngle + (config.maxPanAngle - config.minPanAngle) * xRatio
                var y = config.minTileAngle + (config.maxTileAngle - config.minTileAngle) * yRatio

                Log.i(
                    className,
                    "ctrlPtz x = $x y = $y xRatio = $xRatio yRatio = $yRatio"
                )
                tiltAngle = round(y).toInt()
                panAngle = round(x).toInt()

                pspService.moveToAbsoluteAngle(deviceId, channel, panAngle, tiltAngle)
                    .subscribe({
                        Log.i(className, "ptzCtrlByAbsoluteAngle success")
                        //最多每5秒上报一次
                        if (lastPtzTime == 0L || System.currentTimeMillis() - lastPtzTime >= PTZ_THROTTLE_MS) {
                            CmdApi.reportDeviceOperation(deviceId, AROperetionType.PTZ)
                            lastPtzTime = System.currentTimeMillis()
                        }
                    }, {
                        Log.e(className, "ptzCtrlByAbsoluteAngle 失败", it)
                    })
            }
        }
    }

    /**
     * Passes the tapped coordinates and the channel straight to controlPtz, using the resolved
     * deviceId.
     */
    override fun onPresetSelected(x: Int, y: Int, channel: Int) {
        Log.i(className, "panoramaSetDirect x = $x y= $y channel = $channel")
        pspService.controlPtz(
            deviceId,
            x, y, channel
        )
    }

    /**
     * 显示云台校准确认 dialog
     */
    fun showPspDeleteDialog(activity: Activity, channel: Int) {
        // Shows a calibration confirmation that closes on any button, but only OK triggers
        // calibration. Polling and the loading dialog start only after the trigger request
        // succeeds, and a failed trigger is only logged.
        DialogHelper.createPtzCalibrationDialog(activity, channel) { dialog, view, which ->
            if (which == CommonDialog.BUTTON.OK) {
                visitService.triggerPtzCalib(deviceId, channel)
                    .subscribe({
                        startCalibration(activity, channel)
                    }, {
                        Log.e(className, "startPtzCalibration error", it)
                    })
            }
            dialog.dismiss()
        }.show()
    }

    /**
     * A second start while one is running is ignored. The first status poll is delayed by
     * CALIBRATION_POLL_MS, and its message carries the channel. The loading dialog is kept so that
     * dismissCalibrationDialog can close it.
     */
    fun startCalibration(activity: Activity, channel: Int) {
        if (calibrating) {
            Log.e(className, "currently calibrating")
        } else {
            calibrating = true
            calibrationHandler.sendEmptyMessageDelayed(channel,
                CALIBRATION_POLL_MS
            )
            loadingDialog = DialogHelper.createCalibratingDialogForActivity(activity)?.apply { show() }
        }
    }

    /**
     * Called by the handler when the status is no longer 1; it stops polling before showing the
     * toast.
     */
    fun onCalibrationCompleted() {
        Log.i(className, "calibration completed")
        dismissCalibrationDialog()
        ToastHelper.showShortRes(app, R.string.setting_calibrating_completed)
    }

    /**
     * Removing every pending message stops the polling loop. The dialog is dismissed only if it is
     * showing, and the reference to it is kept.
     */
    fun dismissCalibrationDialog() {
        calibrationHandler.removeCallbacksAndMessages(null)
        // calibrating is cleared whether or not the dialog is still showing at this point.
        calibrating = false
        if (loadingDialog?.isShowing == true) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * 设备休眠/唤醒
     *
     * @param mute true=进入休眠 false=退出休眠
     */
    fun setDeviceSleep(mute: Boolean) {
        // The local play status is set to begin-sleep or opening-sleep before the sleep command is
        // sent to the device.
        Log.i(className, "doDeviceSleep did = $deviceId")
        PlayStatusManager.getInstance().getPlayStatus(deviceId)
            .setVideoStatus(
                if (mute) PlayStatus.VideoStatus.Play_Device_Begin_Sleep else PlayStatus.VideoStatus.Play_Device_Opening_Sleep
            )
        CmdApi.setDevSleepStatus(deviceId, mute)
    }

    /**
     * 保存字节流到文件并上传
     *
     * @param pspPointV2 云台点
     * @param saveBitmapPath 文件名
     * @param bitmap 保存图片
     */
    suspend fun saveAndSetToServer(
        pspPointV2: PspInfoV2,
        saveBitmapPath: String,
        bitmap: Bitmap?,
        isFromPtz: Boolean
    ) {
        // The save and upload run on IO. Toasts and point-list updates switch to Main.
        withContext(Dispatchers.IO) {
            //save picture local(保存图片到本地，文件名是psp_id)
            val saveCaptureFile = PlayerUtils.getInstance(getApplication<Application>())
                .saveCaptureFile(saveBitmapPath, bitmap)
            // A failed save stops here, with no upload and no toast. Otherwise the image is
            // uploaded, and an empty URL counts as failure and shows a toast. A returned URL adds
            // the new point to the shared list, pushes the list to the server and refreshes the
            // adapters, all on the main thread.
            if (!saveCaptureFile) {
                Log.e(className, "save capture failed")
            } else {
                Log.i(className, "save capture success")
                //upload picture server (上传图片到服务器)
                val positionSnapUrl = withContext(Dispatchers.IO) {
                    pspService.uploadPositionSnap(
                        deviceId,
                        pspPointV2,
                        saveBitmapPath
                    )
                }
                if (positionSnapUrl.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        ToastHelper.showShortRes(BaseApplication.mContext, R.string.set_psp_fail)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        //创建云台点对象
                        createVisitPointFor(positionSnapUrl, pspPointV2)
                        //上传云台到服务器
                        pspService.setPsptoServer(deviceId, visitPoints, false)
                        updatePspPoints()
                    }
                }
            }
        }
    }

    /**
     * Builds a point whose pointId is the psp_id as text, with one image tagged with the point's
     * channel. The insert index is taken before entries with pointId "0" are dropped. With three
     * points and none dropped, index 2 places the new point just before the old last one; with an
     * empty list it goes first. The filter replaces the shared list with a new one.
     */
    private fun createVisitPointFor(url: String, pspInfo: PspInfoV2): VisitPointV2 {
        val image = VisitPointV2.Image(url, pspInfo.pspChn)
        val visitPoint = VisitPointV2(
            pspInfo.psp_id.toString(),
            pspInfo.psp_id,
            pspInfo.psp_name,
            ArrayList(listOf(image)),
            pspInfo
        )
        val index = if (visitPoints.isEmpty()) 0 else visitPoints.size - 1
        visitPoints = visitPoints.filter { it.pointId != "0" }.toMutableList()
        visitPoints.add(index, visitPoint)
        return visitPoint
    }

    /**
     * Works only when isMine is true, and the six-per-channel limit applies only when isFromPtz is
     * true. The new psp_id is the current time in whole seconds as an Int; for example, 12,345,678
     * ms gives 12345. Two points started in the same second therefore share an id. Without an
     * image path, the screenshot failure is signalled and nothing is posted.
     */
    fun addPspPoint(isFromPtz: Boolean, channelNo: Int) {
        Log.w(className, "addPspPoint isMine=$isMine")
        if (!isMine) {
            return
        }
        val context = VelravikApplication.get().applicationContext
        val channelVisitPoints = visitPoints.filter { it.pspInfo?.pspChn == channelNo }
        if (isFromPtz && channelVisitPoints.size >= 6) {
            Log.d(className, "psp_num_full")
            ToastHelper.showShortRes(context, R.string.psp_num_full)
            return
        }
        val pspId = (System.currentTimeMillis() / 1000).toInt()
        val saveBitmapPath = buildBitmapPath(pspId = pspId.toString())
        Log.d(className, "saveBitmapPath=$saveBitmapPath")
        if (saveBitmapPath == null || TextUtils.isEmpty(saveBitmapPath)) {
            ScreenshotUtil.notifyScreenshotFail(1)
            return
        }
        //创建云台对象
        val pspPointV2Temp = PspInfoV2()
        //设置psp_id(时间戳)
        pspPointV2Temp.psp_id = pspId
        //设置云台点所属的通道号
        pspPointV2Temp.pspChn = channelNo
        //云台点是否设置
        pspPointV2Temp.setIs_set(true)

        // The UI invokes this with the chosen name, a bitmap and a PTZ position. It fills in the
        // name and position, then saves and uploads inside viewModelScope.
        val pspDoneCallback: (String, Bitmap?, PTZPosition?) -> Unit = { name, bitmap, ptzPosition ->
            viewModelScope.launch {
                pspPointV2Temp.psp_name = name
                pspPointV2Temp.position = ptzPosition
                //本地保存图片
                saveAndSetToServer(
                    pspPointV2Temp,
                    saveBitmapPath, bitmap, isFromPtz
                )
            }
        }
        // Channels other than 1 and 2 post nothing, so the callback is never handed out for them.
        if (channelNo == 1) {
            uiActions.postValue(UiAction(CODE_ADD_CH1_POINT, pspDoneCallback))
        } else if (channelNo == 2) {
            uiActions.postValue(UiAction(CODE_ADD_CH2_POINT, pspDoneCallback))
        }

    }

    /**
     * 3001 shows the timeout toast, and 20182, 20184 and 20185 show the calibrating toast. Any
     * other code shows the generic failure toast.
     */
    fun showPspError(errCode: Int) {
        when (errCode) {
            3001 -> {
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.timeout)
            }
            20182,
            20184,
            20185 -> {
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating)
            }
            else -> {
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.set_psp_fail)
            }
        }
    }

    /**
     * 查询兴趣点
     */
    fun loadInterestingPsp() {
        // Runs only for owner devices whose feature set supports interesting points. Both channels
        // use the same command type and differ only in ch_no inside the JSON body. zip waits for
        // both, and the ids are stored on the main thread; if either query fails, the previous ids
        // are kept.
        if (ProductFeature.get() != null && ProductFeature.get().isSupportInterestingPsp && ProductFeature.get().isOwnerDevice) {
            val channel1Request = GetInterestingPspRequest().apply {
                ch_no = 1
            }
            val channel2Request = GetInterestingPspRequest().apply {
                ch_no = 2
            }
            val channel1Info = GetJsonInfoRequest()
            channel1Info.json = JsonUtils.getInstance().toJson(channel1Request)
            channel1Info.cmd_type = CmdType.DANAVIDEOCMD_GETINTERESTINGPSP
            val channel2Info = GetJsonInfoRequest()
            channel2Info.json = JsonUtils.getInstance().toJson(channel2Request)
            channel2Info.cmd_type = CmdType.DANAVIDEOCMD_GETINTERESTINGPSP
            Observable.zip(
                Velravik.get().deviceSdk.command()
                    .getJsonInfo(CmdApi.buildVideoDeviceInfo(deviceId), channel1Info),
                Velravik.get().deviceSdk.command()
                    .getJsonInfo(CmdApi.buildVideoDeviceInfo(deviceId), channel2Info),
                BiFunction { first: GetJsonInfoResponse, second: GetJsonInfoResponse -> Pair(first, second) }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.i(className, "getInterestingPsp success infoResponse=$it")
                    channel1PspId = it.first.getIntJsonElement("psp_id")
                    channel2PspId = it.second.getIntJsonElement("psp_id")
                }, {
                    Log.e(className, "getInterestingPsp error", it)
                })
        }
    }

    /**
     * 巡航开关状态
     */
    fun loadCruiseSwitch() {
        // Runs for owner devices only, fetching both channels' cruise configs together. Any
        // failure clears cruiseConfigs, so readers must handle null.
        if (ProductFeature.get() != null && ProductFeature.get().isOwnerDevice) {
            Observable.zip(
                cruiseService.getTimeCruiseSwitch(1, deviceId),
                cruiseService.getTimeCruiseSwitch(2, deviceId),
                BiFunction { first: CruiseConfPacket, second: CruiseConfPacket -> Pair(first, second) }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.i(
                        className, "onResume() " +
                                "getTimeCruiseSwitch success $it"
                    )
                    cruiseConfigs = it
                }, {
                    cruiseConfigs = null
                    Log.e(className, "getTimeCruiseSwitch error", it)
                })

        }
    }

    /**
     * Starts from the generic confirmation text, which wraps the name in the bracket strings and
     * ends with a question mark. The cruise text wins when a point is both a cruise point and an
     * interesting point. The interesting-point text is used only when the point is not a cruise
     * point.
     */
    fun buildDeleteMessage(
        context: Context,
        pspName: String,
        isCruisePoint: Boolean,
        isInterestingPoint: Boolean
    ): String {
        var msg: String = context.getString(R.string.delete_sure) +
                context.getString(R.string.brace_left) + pspName + context.getString(R.string.brace_right) + "?"
        if (isCruisePoint) {
            msg = context.getString(R.string.text_delete_psp_cruise_tips, pspName)
        } else if (isInterestingPoint) {
            msg = context.getString(R.string.text_delete_interest_psp_tips, pspName)
        }
        return msg
    }
}
