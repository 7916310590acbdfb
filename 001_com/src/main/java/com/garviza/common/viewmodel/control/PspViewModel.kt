/*
 * Keeps a device's psp points in memory, loads them from the server through PspControlModel and
 * publishes them to the UI as per-channel LiveData. fetchPspPoints fills the shared visitPoints
 * list. Add, remove and rename change visitPoints and then send the whole list back with
 * savePspToServer. updatePspPoints re-splits the list by channel and posts it; it runs after each
 * of these changes and whenever repo.positionLiveData changes. Adding is two-step: addPspPoint
 * builds a PspInfoV2 for a naming dialog, then confirmAddPspPoint sets the position, saves and
 * uploads the capture, and stores the list.
 */
package com.garviza.common.viewmodel.control

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.bean.action.AddPspPointActionData
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.common.model.control.PspControlModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ScreenshotUtil
import com.lanlevio.adapter.lemon.FileUtils
import com.lanlevio.adapter.lemon.GalleryPathUtil
import com.lanlevio.adapter.lemon.PluginEventManager
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.bean.PspInfoV2
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.PlayerUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class PspViewModel(
    val repo: DeviceControlRepository = DeviceControlRepository.getInstance()
) : BaseViewModel() {

    companion object {
        const val TAG = "PspViewModel"
        /**
         * refreshPspPoints compares the time since lastFetchTime against this, with a strict
         * greater-than.
         */
        const val REFRESH_INTERVAL_MS = 58 * 60 * 1000L // 58 minutes
    }

    /**
     * Holds the point count for the channel selection returned by repo.getPosition(), as computed
     * in updatePspPoints.
     */
    private val countLiveData = MutableLiveData<Int>()
    private val _channel1Points = MutableLiveData<List<VisitPointV2>>()
    private val _channel2Points = MutableLiveData<List<VisitPointV2>>()

    /**
     * This list is shared by every method below. addVisitPoint replaces it with a new list object,
     * so hold no reference to it; read the property each time.
     */
    var visitPoints: MutableList<VisitPointV2> = mutableListOf()
    /**
     * Stays -1 until loadInterestingPsp succeeds. psp2Id works the same way.
     */
    private var psp1Id: Int = -1
    private var psp2Id: Int = -1
    /**
     * Gets the mapped error when setPspPosition or rotatePsp fails in the add, remove, rename and
     * rotate paths.
     */
    private var errorCallback: ((PspControlModel.PspError) -> Unit)? = null
    /**
     * Starts at 0, so the first refreshPspPoints call always fetches, because elapsed is then the
     * whole epoch time.
     */
    private var lastFetchTime: Long = 0
    val pspControlModel = PspControlModel()
    /**
     * Runs on any position change. It only re-splits the cached visitPoints and makes no network
     * call.
     */
    private val positionObserver = Observer<Any?> {
        Log.i(logTag, "channel changed to $it, refresh psp list" )
        updatePspPoints()
    }
    init {
        // observeForever holds this observer until onCleared removes it. Without that removal the
        // repo would keep the ViewModel alive.
        repo.positionLiveData.observeForever(positionObserver)

    }

    override fun onCleared() {
        repo.positionLiveData.removeObserver(positionObserver)
        super.onCleared()
    }

    fun isPspEnabled(): Boolean = ProductFeature.get().isOwnerDevice

    fun getCountLiveData(): MutableLiveData<Int> = countLiveData

    /**
     * Psp points of channel 1, sorted by point id.
     */
    fun getChannel1Points(): MutableLiveData<List<VisitPointV2>> = _channel1Points

    /**
     * Psp points of channel 2, sorted by point id.
     */
    fun getChannel2Points(): MutableLiveData<List<VisitPointV2>> = _channel2Points

    fun getPsp1Id(): Int = psp1Id
    fun setPsp1Id(id: Int) {
        psp1Id = id
    }

    fun getPsp2Id(): Int = psp2Id
    fun setPsp2Id(id: Int) {
        psp2Id = id
    }

    fun getErrorCallback(): ((PspControlModel.PspError) -> Unit)? = errorCallback

    fun setErrorCallback(callback: ((PspControlModel.PspError) -> Unit)?) {
        errorCallback = callback
    }

    /**
     * Re-fetch psp points only if 58 minutes have elapsed since last fetch.
     */
    fun refreshPspPoints() {
        // For example, a fetch 30 minutes ago gives elapsed = 1,800,000 ms, which is below
        // 3,480,000 ms, so the fetch is skipped.
        val elapsed = System.currentTimeMillis() - lastFetchTime
        if (elapsed > REFRESH_INTERVAL_MS) {
            Log.i(logTag, "freshPspPoint re-fetch psp points")
            fetchPspPoints()
        } else {
            Log.d(logTag, "freshPspPoint skip, elapsed=${elapsed}ms < 58min")
        }
    }

    /**
     * Fetch psp points from server, retrying while the result is null.
     */
    fun fetchPspPoints() {
        // The time is stamped before the coroutine starts. It is kept even if every attempt fails,
        // so refreshPspPoints waits a full interval before it tries again.
        lastFetchTime = System.currentTimeMillis()
        viewModelScope.launch {
            var retryCount = 0
            var pspInfo: List<VisitPointV2>? = null
            val currentTimeMillis = System.currentTimeMillis()
            // Up to four attempts, with no delay between them. Failures move retryCount 1, 2, 3;
            // the fourth failure makes it 4 and ends the loop.
            do {
                pspInfo = withContext(Dispatchers.IO) {
                    pspControlModel.loadPspPoints(repo.deviceId, repo.isDualChannel())?.toMutableList()
                }
                if (pspInfo != null) break
                retryCount++
                Log.w(logTag, "getPspPoints retry $retryCount/3")
            } while (retryCount <= 3)
            // When every attempt returns null, visitPoints, the LiveData and the plugin event are
            // left untouched.
            if (pspInfo == null) {
                Log.e(logTag, "getPspPoints list = null after 3 retries")
                return@launch
            }

            Log.d(logTag, "getPspPoint: visitPoints size=${pspInfo.size}")
            // The list is changed in place on the viewModelScope (main) dispatcher, which keeps it
            // on the same thread as updatePspPoints and the observer.
            visitPoints.clear()
            visitPoints.addAll(pspInfo)
            updatePspPoints()
            // The event reports 1 for a non-empty list and 0 otherwise. The duration is measured
            // from before the first attempt, so retries are included. The message is "0", or "1 "
            // followed by the size, such as "1 4".
            val isSuccess = this@PspViewModel.visitPoints.isNotEmpty()
            val msg = if (this@PspViewModel.visitPoints.isEmpty()) "0" else "1 ${this@PspViewModel.visitPoints.size}"
            PluginEventManager.get().pluginEvent(
                repo.deviceId, "1007",
                if (isSuccess) 1 else 0,
                System.currentTimeMillis() - currentTimeMillis, msg
            )
        }
    }

    /**
     * Prepare a new psp point and hand it to [showNameDialog].
     * Calls [showCalibDialog] instead when the channel already holds 6 points.
     */
    fun addPspPoint(
        bFromGetCurrentPosition: Boolean,
        channelNumber: Int,
        showCalibDialog: (() -> Unit)? = null,
        showNameDialog: ((AddPspPointActionData) -> Unit)? = null
    ) {
        Log.i(logTag,"addPspPoint isFromPtz=$bFromGetCurrentPosition")
        // Points whose pspInfo is null are never counted. The limit of 6 is checked only when
        // bFromGetCurrentPosition is true.
        val pspNum = visitPoints.filter { it.pspInfo?.pspChn == channelNumber }.size
        if (bFromGetCurrentPosition) {
            if (pspNum >= 6) {
                Log.d(logTag,"psp_num_full")
                showCalibDialog?.invoke()
                return
            }
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Seconds since epoch, used both as the new psp id and as the key for the image file name.
        // Two adds within the same second get the same id.
        val xxx = (currentTimeMillis/1000).toInt()
        val saveBitmapPath = getBitmapSavePath(xxx.toString())
        Log.d(logTag,"saveBitmapPath = $saveBitmapPath")


        // A null path, which happens when the gallery id is missing, also counts as empty here.
        if (TextUtils.isEmpty(saveBitmapPath)) {
            Log.e(logTag,"addPspPoint failed saveBitmapPath is empty")
            ScreenshotUtil.notifyScreenshotFail(1)
            return
        }

        // This object is not sent anywhere yet. confirmAddPspPoint sends it after the user names
        // it.
        val pspInfo = PspInfoV2().apply {
            this.setPsp_id(xxx);
            this.setPspChn(channelNumber);
            this.setIs_set(true)
        }

        showNameDialog?.invoke(AddPspPointActionData(pspInfo, bFromGetCurrentPosition))
    }

    /**
     * Confirm adding psp after user inputs name.
     */
    fun confirmAddPspPoint(
        pspInfo: PspInfoV2,
        userInputName: String,
        bitmap: Bitmap?,
        ptzPosition: PTZPosition?,
        isFromPtz: Boolean
    ) {

        viewModelScope.launch {
            // The path is computed again from the same psp id, so it names the same file that
            // addPspPoint checked, as long as the gallery id has not changed.
            val saveBitmapPath = getBitmapSavePath(pspInfo.getPsp_id().toString())
            if (saveBitmapPath == null || TextUtils.isEmpty(saveBitmapPath)) {
                ScreenshotUtil.notifyScreenshotFail(1)
                return@launch
            }
            pspInfo.setPsp_name(userInputName)
            // The Pair holds the success flag first and an error code second; getPspError maps the
            // code.
            val addPspResult = withContext(Dispatchers.IO) {
                pspControlModel.setPspPosition(repo.deviceId,pspInfo, ptzPosition, repo.isDualChannel())
            }
            if (!addPspResult.first) {
                errorCallback?.invoke(PspControlModel.getPspError(addPspResult.second))
                return@launch
            }
            saveAndSetToServer(pspInfo, saveBitmapPath, bitmap, isFromPtz)
        }
    }

    private suspend fun saveAndSetToServer(
        pspInfo: PspInfoV2,
        saveBitmapPath: String,
        bitmap: Bitmap?,
        isFromPtz: Boolean
    ) {
        withContext(Dispatchers.IO) {
            // The capture must be written to saveBitmapPath before the upload, because
            // uploadPapImage reads the image from that path.
            val saveSuccess = PlayerUtils.getInstance(VelravikApplication.get()).saveCaptureFile(saveBitmapPath, bitmap)
            if (!saveSuccess) {
                Log.e(logTag,"save capture failed")
                return@withContext
            }
            Log.i(logTag,"save capture success")

            val uploadUrl = withContext(Dispatchers.IO) {
                pspControlModel.uploadPapImage(repo.deviceId, pspInfo, saveBitmapPath, repo.isDualChannel())
            }



            // An empty URL means the upload did not succeed. The method returns before visitPoints
            // changes.
            if (uploadUrl.isEmpty()) {
                withContext(Dispatchers.Main) {
                    ToastUtil.show(
                        VelravikApplication.get().applicationContext,
                        R.string.psp_img_upload_fail_hint
                    )
                }
                return@withContext
            }
            // The list is changed on Main so it cannot interleave with updatePspPoints or
            // fetchPspPoints. The copy lets the IO save read a stable snapshot.
            val points = withContext(Dispatchers.Main) {
                this@PspViewModel.addVisitPoint(uploadUrl, pspInfo)
                visitPoints.toMutableList()
            }
            // The whole list is sent, not only the new point. If the save fails, a toast is shown,
            // but the new point stays in the local list and is still published below.
            val saveToServer = pspControlModel.savePspToServer(repo.deviceId, points, repo.isDualChannel())
            if (!saveToServer) {
                withContext(Dispatchers.Main) {
                    ToastUtil.show(
                        VelravikApplication.get().applicationContext,
                        R.string.psp_img_upload_fail_hint
                    )
                }
            }

            // The list is republished whatever the server result was. The success toast appears
            // only when the point came from PTZ.
            withContext(Dispatchers.Main) {
                updatePspPoints()
                if (isFromPtz) {
                    ToastUtil.show(
                        VelravikApplication.get().applicationContext,
                        R.string.add_psp_success
                    )
                }
            }
        }
    }

    /**
     * Remove a psp point.
     */
    suspend fun removePspPoint(pspInfo: PspInfoV2) {
        // visitPoints and savePspToServer run on the caller's dispatcher; only the LiveData update
        // switches to Main.
        Log.d(logTag, "removePspPoint pspInfo=$pspInfo")
        val removePspResult = withContext(Dispatchers.IO) {
            pspControlModel.setPspPosition(repo.deviceId, pspInfo,null, repo.isDualChannel())
        }
        if (!removePspResult.first) {
            errorCallback?.invoke(PspControlModel.getPspError(removePspResult.second))
            return
        }
        // Removal relies on == between PspInfoV2 objects, so which points match depends on that
        // class's equals.
        visitPoints.removeAll { visitPoint ->
            matchesPspInfo(pspInfo, visitPoint)
        }
        val saveToServer = pspControlModel.savePspToServer(repo.deviceId, visitPoints, repo.isDualChannel())
        if (!saveToServer) {
            ToastUtil.show(
                VelravikApplication.get().applicationContext,
                R.string.psp_img_upload_fail_hint
            )
        }


        // The local image is deleted even if savePspToServer failed above.
        val saveBitmapPath = getBitmapSavePath(pspInfo.getPsp_id().toString())
        FileUtils.deleteIfExists(saveBitmapPath?.let { File(it) })
        withContext(Dispatchers.Main) {
            updatePspPoints()
        }

    }

    private fun matchesPspInfo(pspInfo: PspInfoV2, visitPoint: VisitPointV2) =
        visitPoint.pspInfo == pspInfo

    /**
     * Rename a psp point.
     */
    suspend fun renamePspPoint(pspInfo: PspInfoV2): Boolean {
        val renamePspResult = withContext(Dispatchers.IO) {
            pspControlModel.setPspPosition(repo.deviceId,  pspInfo,null, repo.isDualChannel())
        }
        if (!renamePspResult.first) {
            errorCallback?.invoke(PspControlModel.getPspError(renamePspResult.second))
            return false
        }

        // The point is matched by its string pointId against the psp id. If nothing matches, the
        // list is still saved unchanged. updatePspPoints is not called here.
        visitPoints.firstOrNull { it.pointId == pspInfo.getPsp_id().toString() }?.let {
            it.pspInfo = pspInfo
            it.name = pspInfo.getPsp_name()
        }

        Log.i(logTag, "renamePspPoint notifyItemChanged pspInfo=$pspInfo")
        return pspControlModel.savePspToServer(repo.deviceId, visitPoints, repo.isDualChannel())
    }

    /**
     * Rotate the camera to a psp point.
     */
    suspend fun setPspRotate(pspInfo: PspInfoV2) {
        val rotatePspResult = withContext(Dispatchers.IO) {
            pspControlModel.rotatePsp(repo.deviceId, pspInfo)
        }
        if (rotatePspResult.first) {
            Log.i(logTag, "setPspRotate success")
        } else {
            // -20022 means the position no longer exists, so the list is fetched again to resync
            // it. 20184 and 20185 both report CALIBRATING.
            when (rotatePspResult.second) {
                -20022 -> {
                    errorCallback?.invoke(PspControlModel.PspError.POSITION_NOT_EXIST)
                    fetchPspPoints()
                }
                20184, 20185 -> errorCallback?.invoke(PspControlModel.PspError.CALIBRATING)
                else -> errorCallback?.invoke(
                    PspControlModel.getPspError(rotatePspResult.second)
                )
            }
        }
    }

    /**
     * Update psp point LiveData for UI.
     */
    fun updatePspPoints() {
        // Selection 0 counts both channels, 1 and 2 count one channel, and any other value gives a
        // count of 0.
        val channelSelect = repo.getPosition()

        // Points with a null pspInfo or a channel other than 1 or 2 appear in neither list.
        val points1 = this.visitPoints.filter { it.pspInfo?.pspChn == 1 }.sortedBy { it.pointIntId }
        val points2 = this.visitPoints.filter { it.pspInfo?.pspChn == 2 }.sortedBy { it.pointIntId }

        Log.i(logTag, "updatePspPoints channelSelect=$channelSelect visitPoints=$points1")

        val count = when (channelSelect) {
            0 -> points1.size + points2.size
            1 -> points1.size
            2 -> points2.size
            else -> 0
        }
        // postValue lets this run from IO or Main. Only the latest value posted before the main
        // thread runs is delivered.
        countLiveData.postValue(count)
        _channel1Points.postValue(points1)
        _channel2Points.postValue(points2)
    }

    /**
     * Add a visit point after successful psp point addition.
     */
    fun addVisitPoint(uploadUrl: String, pspInfo: PspInfoV2): VisitPointV2 {
        // The new point is added locally only; the server gets it through savePspToServer in
        // saveAndSetToServer.
        val visitPointV2 = VisitPointV2.create(uploadUrl, pspInfo)
        // The index is taken before entries with pointId "0" are filtered out and is capped at the
        // filtered size. The new point goes
        // just ahead of the last existing entry. For example, with three entries it lands at index
        // 2, and with none it lands at 0.
        val lastIndex = if (visitPoints.isEmpty()) 0 else visitPoints.size - 1
        visitPoints = visitPoints.filter { it.pointId != "0" }.toMutableList().apply {
            add(lastIndex.coerceAtMost(size), visitPointV2)
        }
        return visitPointV2
    }

    /**
     * Get the bitmap save path for a psp point.
     */
    fun getBitmapSavePath(pspId: String): String? {
        val context = VelravikApplication.get().applicationContext
        // A missing gallery id returns null, and every caller treats null as failure.
        val galleryId = VelravikApplication.get().deviceGalleryId ?: return null
        return GalleryPathUtil.getSavePath(context, galleryId.gallery_id, pspId)
    }

    /**
     * Load interesting psp for both channels.
     */
    fun loadInterestingPsp() {
        // Both the feature flag and the owner-device check must be true, otherwise nothing is
        // requested.
        if (ProductFeature.get().isSupportInterestingPsp() && ProductFeature.get().isOwnerDevice()) {
            Log.i(logTag, "getInterestingPsp()")
            val disposable = pspControlModel.getInterestingPspForBothChannels(repo.deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pair ->
                        val (resp1, resp2) = pair
                        Log.i(logTag, "getInterestingPsp success resp1=$resp1 resp2=$resp2")
                        // Results arrive on the main thread. On error both ids keep their previous
                        // values.
                        psp1Id = resp1.getIntJsonElement("psp_id")
                        psp2Id = resp2.getIntJsonElement("psp_id")
                    },
                    { throwable ->
                        Log.e(logTag, "getInterestingPsp error", throwable)
                    }
                )
            // The subscription is kept in disposables together with the ViewModel's other
            // subscriptions.
            disposables.add(disposable)
        }
    }

}
