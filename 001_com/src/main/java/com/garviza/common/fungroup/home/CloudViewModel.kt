/*
 * Runs cloud alarm-message refreshes and cloud-service status checks for a device, and sends the
 * results into resultLiveData as CloudDataState values. The refresh methods build RefreshParams
 * that carry a RefreshCallback bound to this model. They hand these to a RefreshTimelineTask
 * created from the calling fragment, and the callback posts the start, result and failure states
 * back. observeCloudService registers a lifecycle-bound CloudInfoCallback with CloudServiceManager
 * and keeps it in observer, so unobserveCloudService can later remove the same key pair.
 */
package com.garviza.common.fungroup.home

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.garviza.common.bean.CalreRioInfo
import com.garviza.common.fungroup.home.refresh.RefreshParams
import com.garviza.common.fungroup.home.refresh.RefreshTimelineTask
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.CacheKeyPair
import com.lanlevio.adapter.lemon.CloudInfoCallback
import com.lanlevio.adapter.lemon.CloudPushListener
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import java.util.ArrayList
import java.util.LinkedList

open class CloudViewModel : BaseMessageRecordViewModel() {

  companion object {
    const val TAG = "CloudViewModel"
  }

  private var observer: CloudInfoCallback? = null

  val resultLiveData = MutableLiveData<CloudDataState<*>>()

  fun loadRefreshWarnMessage(
      fragment: Fragment,
      deviceId: String,
      silent: Boolean,
      retriveAll: Boolean,
      dateParams: RefreshParams.YearMonthDay,
      permissions: RefreshParams.Permissions? = null
  ) {
    // Same as the all-day variant, with isAllDay fixed to false.
    loadRefreshWarnMessageAnddAllDay(fragment, deviceId, silent, retriveAll, false, dateParams,permissions)
  }

  fun loadRefreshWarnMessageAnddAllDay(
      fragment: Fragment,
      deviceId: String,
      silent: Boolean,
      retriveAll: Boolean,
      isAllDay: Boolean,
      dateParams: RefreshParams.YearMonthDay,
      permissions: RefreshParams.Permissions? = null
  ) {
    Log.i(
        tag, "loadRefreshWarnMessage()")
    val refreshParams = RefreshParams(
        deviceId, RefreshCallback(
            silent,
            this
        )
    )
    refreshParams.date = dateParams
    // When no permissions are passed, RefreshParams keeps the value it was built with.
    if (permissions != null) {
      refreshParams.permissions = permissions
    }
    val timelineTask = RefreshTimelineTask.create(fragment, refreshParams)
    timelineTask.setDbEnabled(false)
    timelineTask.onRefreshTimeline(retriveAll, isAllDay)
  }

  fun observeCloudService(
      lifecycleOwner: LifecycleOwner,
      deviceId: String,
      callback: () -> Unit, errorCallback: () -> Unit
  ) {
    val cloudCallback = object : CloudInfoCallback() {
      override fun onObserver(response: GetCVRsInfo2Response?) {
        Log.d(tag, "GetCVRsInfo2Response = $response")
        if (response == null) {
          return
        }

        if (response.isNeverOpenCloudService) {
          resultLiveData.postValue(CloudDataState.Loading)
        } else if ((response.isOpenCloudService || response.isFreeCloudService) && System.currentTimeMillis() < response.expireTime * 1000) {
          callback()
        } else {
          resultLiveData.postValue(CloudDataState.Loading)
        }
      }

      override fun onError(throwable: Throwable) {
        Log.e(tag, "onError:Throwable = <${throwable}>")
        errorCallback()
      }
    }
    // Only the latest callback is kept. A second call replaces it, and unobserveCloudService then
    // removes only the newest registration.
    observer = cloudCallback
    CloudServiceManager.getInstance().addLifecycleObserver(
        lifecycleOwner, CacheKeyPair(deviceId, cloudCallback)
    )
  }

  fun unobserveCloudService(deviceId: String) {
    val cloudCallback = observer
    // The CacheKeyPair is rebuilt from deviceId and the stored callback, so deviceId must match
    // the one used when observing.
    if (cloudCallback != null) CloudServiceManager.getInstance().removeLifecycleObserver(
        CacheKeyPair(deviceId, cloudCallback)
    )
  }

  /**
   * Uses postValue throughout, so states can be published from whichever thread the refresh task
   * calls back on. When silent is true, nothing is posted at start, and resultLiveData stays
   * unchanged until a result or a failure arrives.
   */
  class RefreshCallback(val silent: Boolean, val model: CloudViewModel) : CloudPushListener {
    override fun onStart() {
      if (!silent) {
        model.resultLiveData.postValue(CloudDataState.Failed)
      }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRefreshAllMessages(
        mergePushMsgLinkedList: LinkedList<PushMsg>,
        allPushMsgLinkedList: LinkedList<PushMsg>,
        recordInfoArrayList: ArrayList<CalreRioInfo>,
        pointOfTime: Long
    ) {
      // pointOfTime is not forwarded; only the three lists reach resultLiveData.
      model.resultLiveData.postValue(
          CloudDataState.CloudDataResult(
              mergePushMsgLinkedList, allPushMsgLinkedList, recordInfoArrayList
          )
      )
    }

    override fun onRefreshFailed() {
      model.resultLiveData.postValue(CloudDataState.Empty)
    }

  }

}
