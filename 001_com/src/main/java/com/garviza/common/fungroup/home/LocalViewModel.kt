/*
 * Turns device and SD-card status queries for a camera into LoadResult values on stateLiveData,
 * which starts as Empty. Device status comes from a DevStatusPresenterImpl callback. SD status
 * arrives either through SdcardViewModel's reactive getSDStatusV2 or through the
 * DeviceCommandUtils command listener, and both paths map raw status codes onto LoadResult cases.
 * showSdStatus takes an SD response already fetched and, when a card is present, asks the player
 * presenter for that day's records.
 */
package com.garviza.common.fungroup.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garviza.common.R
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.SdStatus
import com.garviza.oasis.android.vm.SdcardViewModel
import com.lanlevio.adapter.lemon.CmdListener
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.DebugConfig
import com.lanlevio.adapter.lemon.DevStatusView
import com.lanlevio.adapter.lemon.DevStatusPresenterImpl
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.PlayerCallback2
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.CmdConstance

class LocalViewModel : ViewModel() {
  companion object{
    const val TAG = "LocalViewModel"
    const val SD_ERROR_STATUS = 7

    /**
     * Returns the string resource for the storage-over-half error, using the V2 text when the
     * product reports isSdcV2.
     */
    fun getOverHalfErrorTip(): Int {
      return if(ProductFeature.get().isSdcV2) R.string.storage_over_half_error_v2 else R.string.storage_over_half_error_noTip
    }
  }

  val stateLiveData = MutableLiveData<LoadResult<*>>(LoadResult.Empty)

  fun checkDeviceStatus(deviceId: String) {
    DevStatusPresenterImpl(object : DevStatusView {
      override fun onSetDevStatus(status: Int) {
      }

      override fun onGetDevStatus(status: Int) {
        Log.e(TAG, "onGetDevStatus:status = <${status}>")
        if (status == 0) {
          this@LocalViewModel.stateLiveData.value = LoadResult.Cancelled
        } else {
          this@LocalViewModel.stateLiveData.value = LoadResult.Unknown
        }
      }

      override fun onSetDevError(result: String?) {
        Log.e(TAG, "onSetDevError:result = <${result}>")
        if (result != null) {
          // Matching is by substring, so any error text that contains 1004 or 8019 counts. Those
          // results then split on whether the device is in local mode, while every other message,
          // and null, ends as Timeout.
          if (result.contains("1004") || result.contains("8019")) {
            if (LocalModeConnManager.isLocalModeDev(deviceId)) {
              this@LocalViewModel.stateLiveData.value = LoadResult.Started
            } else {
              this@LocalViewModel.stateLiveData.value = LoadResult.Finished
            }
          } else {
            this@LocalViewModel.stateLiveData.value = LoadResult.Timeout
          }
        } else {
          this@LocalViewModel.stateLiveData.value = LoadResult.Timeout
        }
      }
    }).getDevStatus(deviceId)
  }

  fun showSdStatus(
      response: Any,
      year: Int,
      month: Int,
      day: Int,
      presenter: PlayerCallback2
  ) {
    if (response is SdStatus) {
      Log.w(TAG, "showSdStatus response=$response")
      if (response.sdSize == 0) {
        // A zero sdSize means there is no usable card. A zero status is replaced by 8752, so the
        // error always carries a non-zero code.
        stateLiveData.postValue(LoadResult.SdCardError(if (response.status == 0) 8752 else response.status))
      } else {
        // Status 7 posts FormatError but does not return, so the record request for the day below
        // is still sent.
        if (response.status == SD_ERROR_STATUS) {
          stateLiveData.postValue(LoadResult.FormatError(SD_ERROR_STATUS))
        }
        // The start of the day is converted from milliseconds to seconds, so 86400000 ms becomes
        // 86400.
        val secondOfDayStartTime = DateDiffUtil.getStartOfDayMillis(year, month, day) / 1000
        Log.w(TAG, "getRecordList secondsOfDayStart =" + secondOfDayStartTime)
        presenter.onTimedEvent(secondOfDayStartTime, 1, 65535)
      }
    } else {
      stateLiveData.postValue(LoadResult.Timeout)
    }
  }

  var sdcardViewModel: SdcardViewModel? = null

  private val sdDisposables = mutableListOf<() -> Unit>()

  fun loadSdStatus(deviceId: String, isSdLiveEnabled: Boolean) {
    // Created on the first call only; later calls reuse it even when given another deviceId.
    if (sdcardViewModel == null) {
      sdcardViewModel = SdcardViewModel(deviceId)
    }
    sdcardViewModel?.run {
      // The subscription goes to saveDisposable and is also wrapped as a dispose action in
      // sdDisposables, which onCleared runs.
      saveDisposable(getSDStatusV2(checkOtherUsage = isSdLiveEnabled).subscribe(
          { sdStatusV2 ->
            Log.d(TAG, "getSDStatusV2 succ: $sdStatusV2")
            // The debug Wi-Fi-only setting overwrites isStandardSD with 0 for every result.
            if (DebugConfig.instance.isWifiOnly) {
              sdStatusV2.isStandardSD = 0
            }
            // Statuses 2 and 7 deliver the whole status object as LoadData; any other status is
            // reported only by its number.
            if (sdStatusV2.status == 2 || sdStatusV2.status == SD_ERROR_STATUS) {
              stateLiveData.postValue(LoadResult.LoadData(sdStatusV2))
            } else {
              stateLiveData.postValue(LoadResult.SdCardError(sdStatusV2.status))
            }
          }, { throwable ->
            stateLiveData.postValue(LoadResult.Timeout)
            Log.e(TAG, "getSDStatusV2 err:", throwable)
          }).also { d -> sdDisposables.add { d.dispose() } }
      )
    }
  }

  override fun onCleared() {
    super.onCleared()
    sdDisposables.forEach { it() }
    sdDisposables.clear()
  }

  fun registerCmdCallback(deviceId: String) {
    DeviceCommandUtils.getSdStatus(deviceId, object : CmdListener {
      override fun onCmdFinished(cmd: CmdConstance, response: Any) {
        Log.d(TAG, "onCmdSuccess CMD = " + cmd)
        if (cmd == CmdConstance.GET_SD_STATUS) {
          Log.w(TAG, "onCmdSuccess=${CmdConstance.GET_SD_STATUS}")
          stateLiveData.postValue(LoadResult.LoadData(response))
        }
      }

      override fun onCmdUpdate(cmd: CmdConstance, response: Any) {
        Log.d(TAG, "onFail CMD = " + cmd)
        if (cmd == CmdConstance.GET_SD_STATUS) {
          Log.w(TAG, "onFail = ${CmdConstance.GET_SD_STATUS}")
          // For GET_SD_STATUS the update response must be an Int, otherwise the cast throws. -1
          // becomes Timeout, and any other value becomes SdCardError with that code.
          if (response as Int == -1) {
            stateLiveData.postValue(LoadResult.Timeout)
          } else {
            stateLiveData.postValue(LoadResult.SdCardError(response as Int))
          }
        }
      }
    })
  }

}
