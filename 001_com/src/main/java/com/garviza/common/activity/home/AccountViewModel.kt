/*
 * Records the user's terms-of-service choice and starts device authorization for a given device.
 * On agreement it first initializes the SDK if that has not happened yet, then logs and saves the
 * choice; on refusal it only logs and saves. Authorization passes this model's three LiveData
 * holders to the auth handler, so UI code observes these instances. The host and clear hooks only
 * log.
 */
package com.garviza.common.activity.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.EventReporter2
import com.lanlevio.adapter.lemon.TermsAgreementUtil
import com.velravik.sdk.platform.entity.v5.PlugDevStatus

class AccountViewModel(application: Application): BaseAndroidViewModel(application) {

    var tag = "AccountViewModel"
    /**
     * These three holders are handed unchanged to getDeviceInfo2LiveData in startDeviceAuth, so
     * observers must subscribe to these same instances to see what that call posts.
     */
    val stringLiveData = MutableLiveData<String>()//用于授权
    val objectLiveData = MutableLiveData<Any>()//用于授权
    val plugDevStatusLiveData = MutableLiveData<PlugDevStatus>()//用于授权

    fun handleTermOfService(agree: Boolean, actionVersion: String) {
        if(agree) {
            // The isHasInitSDK guard keeps SDK initialization to a single run, and it happens
            // before the agreement is saved.
            if(!VelravikApplication.get().isHasInitSDK){
                VelravikApplication.get().initSdk(null)
            }
            EventReporter2.recordFormattedEvent("%s_onTermOfServiceVersion_click_agree", AccountViewModel::class.java.simpleName)
            TermsAgreementUtil.saveAgreeForCurrentClient(true, actionVersion)
        } else {
            EventReporter2.recordFormattedEvent("%s_onTermOfServiceVersion_click_cancel", AccountViewModel::class.java.simpleName)
            TermsAgreementUtil.saveAgreeForCurrentClient(false, actionVersion)
        }
    }

    //开始授权
    fun startDeviceAuth(deviceId: String, deviceSn: String, authVersion: Int = 3) {
        // authVersion defaults to 3 when callers omit it.
        Log.i(tag + "_AUTH", "3，开始鉴权 " + deviceId)
        AppHelper.getAuthHandler().getDeviceInfo2LiveData(
            deviceId, deviceSn, false, authVersion,
            stringLiveData, plugDevStatusLiveData, objectLiveData)

    }


    fun onHostCreated() {
        Log.i(tag, "onHostCreated()")
    }

    override fun onCleared() {
        Log.i(tag, "onCleared()")
    }
}
