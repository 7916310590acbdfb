/*
 * Presenter for one doorbell device that answers face-user list callbacks by calling a per-device
 * face repository and two view models, then reporting results or errors back to the list view.
 * Repository work runs as coroutines on the IO dispatcher inside a supervisor scope and hops to
 * Main for view updates. Datapoint and recognition calls instead subscribe to the streams the view
 * models return. onFaceRemoved caches the device's AI detection config, and onFaceStatusChanged
 * reuses it, so a status change does nothing until that read has succeeded. detach cancels the
 * coroutine scope and disposes the repository.
 */
package com.garviza.doorbell.presenter.face

import android.annotation.SuppressLint
import com.garviza.doorbell.bean.AIDetectionConfig
import com.garviza.doorbell.bean.DoorbellDetectionSettingInfo
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusData
import com.garviza.oasis.android.bean.FaceInPngRecognizeResult
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.garviza.oasis.android.bean.IRecognizeFaceModel
import com.garviza.oasis.android.bean.StrangerFaceMessage
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.garviza.oasis.android.vm.FaceViewModel
import com.garviza.app.arch.mvp.Detachable
import com.lanlevio.adapter.lemon.FaceRepository
import com.lanlevio.adapter.lemon.FaceUserListView
import com.lanlevio.adapter.lemon.FaceUserView
import com.velravik.sdk.throwable.PlatformApiError
import com.velravik.sdk.utils.LogUtil
import com.google.gson.Gson
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Lint's CheckResult warning is suppressed because the values returned by the subscribe calls
 * below are not kept.
 */
@SuppressLint("CheckResult")
class HQDoorbellFrsPresenter(val deviceId: String, val view: FaceUserListView) :
    FaceUserView, Detachable {

    val doorbellViewModel: DoorbellDpViewModel = DoorbellDpViewModel(deviceId, true)
    val faceViewModel: FaceViewModel = FaceViewModel(deviceId)

    /**
     * The repository is fetched per device id and initialized when the presenter is built; detach
     * disposes it.
     */
    val faceManager: FaceRepository =
        FaceRepository.getOrCreate(deviceId).apply { initialize() }

    /**
     * Written only by onFaceRemoved's success path and read by onFaceStatusChanged; it stays null
     * until a read succeeds.
     */
    private var detectionConfig: AIDetectionConfig? = null

    /**
     * Because the scope is lazy, the first access creates it, and that access may be detach
     * itself.
     */
    val scope: CoroutineScope by lazy { createScope() }

    class PresenterScope(context: CoroutineContext) : Closeable, CoroutineScope {
        override val coroutineContext: CoroutineContext = context

        /**
         * Closing cancels the whole context, including the supervisor job and every coroutine
         * launched in it.
         */
        override fun close() {
            coroutineContext.cancel()
        }
    }

    private fun createScope(): PresenterScope {
        // A SupervisorJob keeps one failed child coroutine from cancelling its siblings, and
        // Main.immediate runs Main work at once when already on the main thread.
        val job = SupervisorJob()
        return PresenterScope(job + Dispatchers.Main.immediate)
    }

    override fun onFaceAdded(faceId: String?, faceUserId: String?) {
        // The non-short-circuit or still evaluates both checks, and it returns if either id is
        // null or empty. That is why the non-null assertions below do not throw, since smart casts
        // do not apply here.
        if (faceId.isNullOrEmpty() or faceUserId.isNullOrEmpty())
            return
        scope.launch(Dispatchers.IO) {
            try {
                faceManager.renameFaceUser(faceId!!, faceUserId!!)
                EventBus.getDefault().post(EventBusData("updateFaceUserInfoList", null))
                // A child coroutine of the IO job moves the view call onto the main thread; it is
                // cancelled together with the scope.
                launch(Dispatchers.Main) {
                    view.showAliasResult(faceId, faceUserId)
                }
            } catch (e: Exception) {
                Log.save(TAG, "updateFaceUser, failed, e=${LogUtil.codeOf(e)}")
                launch(Dispatchers.Main) {
                    // Platform errors show their errorDescription, and any other exception shows
                    // its message, which may be null.
                    if (e is PlatformApiError) {
                        view.showErrorMessage(e.errorDescription)
                    } else {
                        view.showErrorMessage(e.message)
                    }
                }
            }
        }
    }

    override fun onFaceRemoved(deviceId: String?) {
        // Reads the aiDetectionConfig datapoint, parses the returned JSON with Gson, and shows the
        // config's faceDetectStatus.
        doorbellViewModel
            .getDpNodes(arrayOf("aiDetectionConfig"))
            .map { SettingInfoParser.parseSettingInfo(it) }
            .subscribe(
                { info ->
                    Log.d(TAG, "requestSettingInfo: $info")
                    // The field is overwritten even when the node is missing, so a failed parse of
                    // that node resets the cache to null.
                    detectionConfig = info.aiDetectionConfig?.value
                    info.aiDetectionConfig?.value?.let { config ->
                        view.showErrorCode(config.faceDetectStatus)
                    }
                },
                { throwable ->
                    Log.d(TAG, "getHQfrsStatus " + throwable.message)
                    val errorDescription = (throwable as? PlatformApiError)?.errorDescription
                    if (errorDescription != null) {
                        view.showErrorMessage(errorDescription)
                    } else {
                        view.showErrorMessage(throwable.message)
                    }
                }
            )
    }

    override fun onFaceStatusChanged(deviceId: String?, faceDetectStatus: Int) {
        val config = detectionConfig ?: return
        // The cached object is changed in place before the write, so it keeps the new status even
        // if setDpNodes fails.
        config.faceDetectStatus = faceDetectStatus
        doorbellViewModel
            .setDpNodes(
                mapOf("aiDetectionConfig" to config)
            )
            .subscribe(
                { ret ->
                    Log.d(TAG, "faceDectSwitch: " + ret)
                    // Only 1 shows "open". Any other value, for example 0 or 2, shows "close".
                    if (faceDetectStatus == 1) {
                        view.showMessage("open")
                    } else {
                        view.showMessage("close")
                    }
                },
                { e ->
                    Log.save(TAG, "setFRSState, failed, e=${LogUtil.codeOf(e)}")
                    if (e is PlatformApiError) {
                        view.showMessage(e.errorDescription)
                    } else {
                        view.showMessage("Not platformApiError")
                    }
                }
            )
    }

    override fun onFaceRecognized(recognizeResult: IRecognizeFaceModel) {
        // Works on the copyTo result, so clearing the name below changes the copy and leaves the
        // caller's object alone.
        val recognizedResult = recognizeResult.copyTo()
        val faceTempId = recognizedResult.faceUserId
        // When a face user id is present, the name is cleared before the result is sent or shown.
        if (!faceTempId.isNullOrEmpty()) {
            recognizedResult.faceUserName = null
        }
        // Only two result types are handled. Any other type is reported to the view as a parameter
        // error.
        when (recognizedResult) {
            is FaceInPngRecognizeResult ->
                faceViewModel.addFaceOrUserByRecognize(recognizedResult)
                    .subscribe(
                        { _ ->
                            view.showInfoMessage(recognizedResult.faceUserName)
                        },
                        { throwable ->
                            Log.d(TAG, "addFaceUsersForHQfrs: " + throwable.message)
                            if (throwable is PlatformApiError) {
                                // Platform errors show their numeric code as text, and all other
                                // errors show an empty string.
                                view.showErrorMessage(throwable.platformErrorCode.toString())
                            } else {
                                view.showErrorMessage("")
                            }
                        }
                    )
            is StrangerFaceMessage -> scope.launch(Dispatchers.IO) {
                try {
                    faceManager.addStrangerAsFace(recognizedResult)
                    // The steps run in order: add, wait 200 ms, show the message, then refresh. If
                    // the refresh throws, the catch still shows an error even though the add went
                    // through.
                    delay(200.milliseconds)
                    launch(Dispatchers.Main) {
                        view.showInfoMessage(recognizedResult.faceUserName)
                    }
                    faceManager.fetchFaceUsers()
                } catch (e: Exception) {
                    Log.d(TAG, "addUnnotedFaceToMarked, failed ${e.message}")
                    launch(Dispatchers.Main) {
                        if (e is PlatformApiError) {
                            view.showErrorMessage(e.errorDescription)
                        } else {
                            view.showErrorMessage(e.message)
                        }
                    }
                }
            }
            else -> {
                // Logs the class of the original argument, not the copy.
                Log.d(TAG, "addFaceUsersForHQfrs: " + recognizeResult.javaClass.name)
                view.showErrorMessage(
                    "parameter type invalid expect FaceInPngRecognizeResult," +
                            "actual is " + recognizeResult.javaClass.name
                )
            }
        }
    }

    override fun onFaceDataLoaded(faceUserFetcher: IFaceUserFetcher, faceDataFetchers: List<IFaceUserFetcher.IFaceDataFetcher>?) {
        // Returns if the list is null or empty, so no delete request is made.
        if (faceDataFetchers.isNullOrEmpty()) return
        val faceDataIds = faceDataFetchers.map { it.faceDataId }
        // Deletes by face data id only; the empty first list means no whole user is deleted.
        faceViewModel
                .deleteFaceOrUser(emptyList(), faceDataIds)
                .subscribe({ _ ->
                    faceDataFetchers.forEach { faceUserFetcher.removeFaceData(it) }
                    view.showFaceUsers2(listOf(faceUserFetcher))
                    EventBus.getDefault().post(EventBusData("updateFaceUserInfoList", null))
                }, { error ->
                    Log.d(TAG, "addUnnotedFaceToMarked, failed ${error.message}")

                    if (error is PlatformApiError) {
                        view.showErrorMessage(error.errorDescription)
                    } else {
                        view.showErrorMessage(error.message)
                    }
                })
    }

    override fun onFaceUsersLoaded(faceUserInfo: List<IFaceUserFetcher>) {
        Log.d(TAG, "deleteFaceUserList: " + faceUserInfo)
        // Nothing is deleted for an empty list, but the list is still logged first.
        if (faceUserInfo.isEmpty()) return
        scope.launch(Dispatchers.IO) {
            try {
                faceManager.deleteFaceUsers(faceUserInfo)
                EventBus.getDefault().post(EventBusData("updateFaceUserInfoList", null))
                launch(Dispatchers.Main) {
                    view.showFaceUsers2(faceUserInfo)
                }
            } catch (e: Exception) {
                Log.save(TAG, "deleteFaceUser, failed, e=${LogUtil.codeOf(e)}")
                launch(Dispatchers.Main) {
                    if (e is PlatformApiError) {
                        view.showErrorMessage(e.errorDescription)
                    } else {
                        view.showErrorMessage(e.message)
                    }
                }
            }
        }
    }

    override fun onFaceUserUpdated(
        faceUserInfo: IFaceUserFetcher?,
        pos: Int
    ) {
        // A null user or one with an empty faceUserId is ignored.
        if (faceUserInfo == null || faceUserInfo.faceUserId.isNullOrEmpty())
            return
        scope.launch(Dispatchers.IO) {
            try {
                faceManager.deleteFaceUsers(listOf(faceUserInfo))
                EventBus.getDefault().post(EventBusData("updateFaceUserInfoList", null))
                launch(Dispatchers.Main) {
                    // On success the view gets the position that was passed in, not a new count.
                    view.showCount(pos)
                }
            } catch (e: Exception) {
                Log.save(TAG, "deleteFaceUser, failed, e=${LogUtil.codeOf(e)}")
                launch(Dispatchers.Main) {
                    if (e is PlatformApiError) {
                        view.showErrorMessage(e.errorDescription)
                    } else {
                        view.showErrorMessage(e.message)
                    }
                }
            }
        }
    }

    override fun onFaceIdsRemoved(faceIds: List<String>?) {
    }


    override fun onRecognitionResult(result: String?, info: String?, errorCode: String?) {
    }

    override fun onRecognitionFailed() {
        // Two fetches run one after the other in the same IO coroutine. The stranger fetch runs
        // even if the user fetch failed, and its own failure is only logged.
        scope.launch(Dispatchers.IO) {
            try {
                val list = faceManager.fetchFaceUsers()
                launch(Dispatchers.Main) {
                    view.showFaceUsers(list)
                }
            } catch (e: Exception) {
                Log.d(TAG, "getFaceUserList, failed ${e.message}")
                launch(Dispatchers.Main) {
                    if (e is PlatformApiError) {
                        view.showErrorMessage(e.errorDescription)
                    } else {
                        view.showErrorMessage(e.message)
                    }
                }
            }

            try {
                faceManager.fetchStrangerFaces()
            } catch (e: Exception) {
                Log.d(TAG, "getUnnotedList, failed ${e.message}")
            }
        }
    }

    override fun detach() {
        // Cancelling stops any IO work still running before the repository is disposed.
        scope.cancel()
        faceManager.dispose()
    }

    private object SettingInfoParser {
        /**
         * A new Gson instance parses each datapoint JSON string into the settings bean.
         */
        fun parseSettingInfo(dpNodeJson: String): DoorbellDetectionSettingInfo {
            return Gson().fromJson<DoorbellDetectionSettingInfo>(dpNodeJson, DoorbellDetectionSettingInfo::class.java)
        }
    }

    companion object {
        private const val TAG = "HQDoorbellFrsPresenter"
    }
}
